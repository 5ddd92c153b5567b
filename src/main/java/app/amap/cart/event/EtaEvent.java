/*
 * Holds the remaining time, remaining distance and arrival text as string extras from the
 * broadcast; any of them may be null.
 */
package app.amap.cart.event;

public class EtaEvent {
    public final String remainTime;
    public final String remainDistance;
    public final String eta;

    public EtaEvent(String remainTime, String remainDistance, String eta) {
        this.remainTime = remainTime;
        this.remainDistance = remainDistance;
        this.eta = eta;
    }
}
