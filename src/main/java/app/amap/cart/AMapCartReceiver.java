/*
 * Turns navigation broadcasts into typed event objects and posts them on the default EventBus, so
 * subscribers elsewhere can update the screen without handling Intents. onReceive first picks a
 * branch by action. For the navigation send action it then switches on the integer KEY_TYPE extra.
 * Each case reads a fixed set of extras, applies its own defaults, and posts one or more events.
 * printIntent dumps an intent's extras to the log, except for a list of key types it skips. The
 * receiver has no fields, so nothing is shared between broadcasts and each call builds fresh
 * events.
 */
package app.amap.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.CommonUtils;

import app.amap.cart.event.AreaNameEvent;
import app.amap.cart.event.CameraInfoEvent;
import app.amap.cart.event.DriveWayEvent;
import app.amap.cart.event.EtaEvent;
import app.amap.cart.event.NextRoadEvent;
import app.amap.cart.event.RoadInfoEvent;
import app.amap.cart.event.SapaEvent;
import app.amap.cart.event.SpeedLimitEvent;
import app.amap.cart.event.StateEvent;
import app.core.AppUtils;

import com.selmevan.customscreen.lite.provider.amap.bean.AMapLaneInfo;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficInfoMessageEvent;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficStatus;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

public class AMapCartReceiver extends BroadcastReceiver {

    /**
     * Logs the key type, the caller's reason and each extra as "key : value" between separator
     * lines. A missing KEY_TYPE reads as -1, which is not in the skip list, so it is logged.
     */
    public final void printIntent(Intent intent, String reason) {
        int keyType = intent.getIntExtra("KEY_TYPE", -1);
        // The skip list covers every key type handled in onReceive except 10030, and also includes
        // 12205. For these types nothing at all is logged.
        if (keyType == 10001
                || keyType == 10019
                || keyType == 12110
                || keyType == 12205
                || keyType == 13011
                || keyType == 13012
        ) return;
        AppUtils.logInfo("AMapCartReceiver", "---------------------------------------------------");
        AppUtils.logDebug("AMapCartReceiver", "onReceive key: " + keyType);
        AppUtils.logDebug("AMapCartReceiver", "printData: " + reason);
        // getExtras returns null when the intent carries no extras, so the loop is guarded.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                AppUtils.logInfo("AMapCartReceiver", key + " : " + bundle.get(key));
            }
        }
        AppUtils.logInfo("AMapCartReceiver", "---------------------------------------------------");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each comparison puts the literal first, so a null action matches no branch and does not
        // throw.
        if ("AUTONAVI_STANDARD_BROADCAST_SEND".equals(intent.getAction())) {
            printIntent(intent, "AUTONAVI_STANDARD_BROADCAST_SEND");

            // 获取广播中的KEY_TYPE字段，不同的字段会有不同回传数据
            int keyType = intent.getIntExtra("KEY_TYPE", -1);
            switch (keyType) {
                //导航信息
                case 10001:
                    // 导航状态广播更新
                    try {
                        int state = 999; // 导航中
                        // No state extra is read in this case; the constant is posted first.
                        // Events follow in a fixed order: state, next road, ETA, camera, service
                        // area, road info. An exception part way through leaves the later events
                        // unposted for this broadcast.
                        EventBus.getDefault().post(new StateEvent(state));
                        // 读取下一条路信息
                        String nextRoadName = intent.getStringExtra("NEXT_ROAD_NAME");
                        String segmentDis = intent.getStringExtra("SEG_REMAIN_DIS_AUTO");
                        // ICON defaults to -1 when absent, the same value as NextRoadEvent's field
                        // initializer.
                        int icon = intent.getIntExtra("ICON", -1);
                        EventBus.getDefault().post(new NextRoadEvent(segmentDis, icon, nextRoadName));

                        // 读取路线总信息
                        String routeRemainTimeAuto = intent.getStringExtra("ROUTE_REMAIN_TIME_AUTO");
                        String routeRemainDisAuto = intent.getStringExtra("ROUTE_REMAIN_DIS_AUTO");
                        String etaText = intent.getStringExtra("ETA_TEXT");
                        EventBus.getDefault().post(new EtaEvent(routeRemainTimeAuto, routeRemainDisAuto, etaText));

                        // 读取摄像头信息
                        int cameraType = intent.getIntExtra("CAMERA_TYPE", -1);
                        // All three camera extras default to -1, so a missing value differs from a
                        // real distance or speed of 0.
                        int cameraDist = intent.getIntExtra("CAMERA_DIST", -1);
                        int cameraSpeed = intent.getIntExtra("CAMERA_SPEED", -1);
                        EventBus.getDefault().post(new CameraInfoEvent(cameraType, cameraDist, cameraSpeed));

                        // 读取服务区信息
                        int sapaNum = intent.getIntExtra("SAPA_NUM", -1);
                        // SAPA_NUM selects the SapaEvent constructor. A value of 0 or a missing
                        // extra (-1) posts the empty form (kind -1). A value of 1 posts the
                        // single-area form (kind 1). Any value of 2 or more posts the two-area
                        // form (kind 2). For example, SAPA_NUM 3 still reports only two areas.
                        if (sapaNum > 0) {
                            String sapaName = intent.getStringExtra("SAPA_NAME");
                            String sapaDist = intent.getStringExtra("SAPA_DIST_AUTO");
                            int sapaType = intent.getIntExtra("SAPA_TYPE", -1);
                            if (sapaNum > 1) {
                                // 读取下下个服务区的信息
                                String secondSapaName = intent.getStringExtra("NEXT_SAPA_NAME");
                                String secondSapaDist = intent.getStringExtra("NEXT_SAPA_DIST_AUTO");
                                int secondSapaType = intent.getIntExtra("NEXT_SAPA_TYPE", -1);
                                EventBus.getDefault().post(new SapaEvent(sapaName, sapaDist, sapaType, secondSapaName, secondSapaDist, secondSapaType));
                            } else {
                                EventBus.getDefault().post(new SapaEvent(sapaName, sapaDist, sapaType));
                            }
                        } else {
                            EventBus.getDefault().post(new SapaEvent());
                        }

                        // 读取道路信息
                        String curRoadName = intent.getStringExtra("CUR_ROAD_NAME");
                        int limitedSpeed = intent.getIntExtra("LIMITED_SPEED", -1);
                        // A missing current speed defaults to 0, while a missing limit defaults to
                        // -1.
                        int curSpeed = intent.getIntExtra("CUR_SPEED", 0);
                        EventBus.getDefault().post(new RoadInfoEvent(limitedSpeed, curSpeed, curRoadName));
                    } catch (Exception e) {
                        // Errors are logged and caught here, so they do not escape onReceive.
                        // Every case uses the same log text.
                        AppUtils.logError("AMapCartReceiver", "readDriveWay: ", e);
                    }
                    break;
                // 导航状态广播更新
                case 10019:
                    try {
                        // EXTRA_STATE is forwarded unchanged, or -1 when absent.
                        int state = intent.getIntExtra("EXTRA_STATE", -1);
                        EventBus.getDefault().post(new StateEvent(state));
                    } catch (Exception e) {
                        AppUtils.logError("AMapCartReceiver", "readDriveWay: ", e);
                    }
                    break;
                // 所在区域信息更新
                case 10030:
                    // These names are passed straight into the event, and any of them may be null
                    // when the extra is absent.
                    String provinceName = intent.getStringExtra("PROVINCE_NAME");
                    String cityName = intent.getStringExtra("CITY_NAME");
                    String areaName = intent.getStringExtra("AREA_NAME");
                    EventBus.getDefault().post(new AreaNameEvent(provinceName, cityName, areaName));
                    break;
                // 实时路况更新
                case 13011:
                    try {
                        // The extra holds JSON, which Gson maps onto AMapTrafficStatus. A null
                        // string makes fromJson return null, so the event can carry null.
                        // Malformed JSON throws and is caught below.
                        String tmcJson = intent.getStringExtra("EXTRA_TMC_SEGMENT");
                        Gson gson = new Gson();
                        AMapTrafficStatus trafficStatus = gson.fromJson(tmcJson, AMapTrafficStatus.class);
                        EventBus.getDefault().post(new AMapTrafficInfoMessageEvent(trafficStatus));
                    } catch (Exception e) {
                        AppUtils.logError("AMapCartReceiver", "readDriveWay: ", e);
                    }
                    break;
                // 车道线更新
                case 13012:
                    try {
                        // This case decodes JSON the same way as the traffic case, but into
                        // AMapLaneInfo.
                        String laneJson = intent.getStringExtra("EXTRA_DRIVE_WAY");
                        Gson gson = new Gson();
                        AMapLaneInfo laneInfo = gson.fromJson(laneJson, AMapLaneInfo.class);
                        EventBus.getDefault().post(new DriveWayEvent(laneInfo));
                    } catch (Exception e) {
                        AppUtils.logError("AMapCartReceiver", "readDriveWay: ", e);
                    }
                    break;
                // 限速信息更新
                case 12110:
                    try {
                        // EXTRA_STATE selects the SpeedLimitEvent form. A state of 0 builds the
                        // ordinary-limit form (kind 0). A state of 1 builds the average-speed form
                        // (kind 1). Any other value, including -1 when the extra is missing,
                        // builds the empty form (kind 2).
                        int state = intent.getIntExtra("EXTRA_STATE", -1);
                        // 进入限速区域
                        if (state == 0) {
                            int limitedSpeed = intent.getIntExtra("LIMITED_SPEED", -1);
                            // START_DISTANCE arrives as a float and is turned into text by
                            // CommonUtils. When the extra is missing, -1 is passed in.
                            String distance = CommonUtils.INSTANCE.formatDistance(intent.getFloatExtra("START_DISTANCE", -1));
                            EventBus.getDefault().post(new SpeedLimitEvent(limitedSpeed, distance));
                        }
                        // 平均限速区域
                        else if (state == 1) {
                            // Here both speeds default to 0, whereas the state-0 branch defaults
                            // the limit to -1.
                            int limitedSpeed = intent.getIntExtra("LIMITED_SPEED", 0);
                            int averageSpeed = intent.getIntExtra("AVERAGE_SPEED", 0);
                            // The end distance already arrives as text, so it is not formatted.
                            String distance = intent.getStringExtra("END_DISTANCE_TEXT");
                            EventBus.getDefault().post(new SpeedLimitEvent(limitedSpeed, averageSpeed, distance));
                        } else {
                            EventBus.getDefault().post(new SpeedLimitEvent());
                        }
                    } catch (Exception e) {
                        AppUtils.logError("AMapCartReceiver", "readDriveWay: ", e);
                    }
                    break;
            }
        } else if ("AUTONAVI_STANDARD_BROADCAST_RECV".equals(intent.getAction())) {
            // The receive action is only logged; no events are posted for it.
            printIntent(intent, "AUTONAVI_STANDARD_BROADCAST_RECV");
        } else if ("GAEI_STANDARD_BROADCAST_SEND".equals(intent.getAction())) {
            // Under this action KEY_TYPE is read as a String rather than an int.
            String keyType = intent.getStringExtra("KEY_TYPE");
            switch (keyType) {
                case "FUEL":
                    // FUEL and AVAIL_MILLAGE default to -1 when absent.
                    float fuel = intent.getFloatExtra("FUEL", -1); //剩余油量
                    float millage = intent.getFloatExtra("AVAIL_MILLAGE", -1); //剩余里程
                    break;
            }
        }
    }

}
