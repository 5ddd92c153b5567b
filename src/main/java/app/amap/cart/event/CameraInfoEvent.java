/*
 * Immutable carrier for camera type, distance and speed; the receiver supplies -1 for any absent
 * value.
 */
package app.amap.cart.event;

public class CameraInfoEvent {
    public final int type;
    public final int distance;
    public final int speed;

    public CameraInfoEvent(int type, int distance, int speed) {
        this.type = type;
        this.distance = distance;
        this.speed = speed;
    }
}
