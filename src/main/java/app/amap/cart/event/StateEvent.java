/*
 * Carries a navigation state code: either the receiver's fixed 999 or the broadcast's EXTRA_STATE
 * value.
 */
package app.amap.cart.event;

public class StateEvent {
    public int state = -1;

    public StateEvent(int state) {
        this.state = state;
    }
}
