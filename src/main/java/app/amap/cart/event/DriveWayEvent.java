/*
 * Wraps lane info decoded from JSON, which is null when the source extra was absent.
 */
package app.amap.cart.event;

import com.selmevan.customscreen.lite.provider.amap.bean.AMapLaneInfo;

public class DriveWayEvent {
    public final AMapLaneInfo laneInfo;

    public DriveWayEvent(AMapLaneInfo laneInfo) {
        this.laneInfo = laneInfo;
    }
}
