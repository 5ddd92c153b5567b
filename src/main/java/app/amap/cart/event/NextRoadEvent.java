/*
 * Carries the next road's name, the distance to it as text, and an icon code; only the icon field
 * is mutable.
 */
package app.amap.cart.event;

public class NextRoadEvent {
    public final String segmentDistance;
    public int icon = -1;
    public final String nextRoadName;

    public NextRoadEvent(String segmentDistance, int icon, String nextRoadName) {
        this.segmentDistance = segmentDistance;
        this.icon = icon;
        this.nextRoadName = nextRoadName;
    }
}
