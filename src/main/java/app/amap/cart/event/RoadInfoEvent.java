/*
 * Holds the current road name, its speed limit and the current speed; the receiver posts -1 for a
 * missing limit and 0 for a missing speed.
 */
package app.amap.cart.event;

public class RoadInfoEvent {
    public final int limitedSpeed;
    public final int currentSpeed;
    public final String roadName;

    public RoadInfoEvent(int limitedSpeed, int currentSpeed, String roadName) {
        this.limitedSpeed = limitedSpeed;
        this.currentSpeed = currentSpeed;
        this.roadName = roadName;
    }
}
