/*
 * Reads the display module switches from stored preferences once, when an instance is built, so
 * later preference changes need a new instance. Only the traffic-bar flag is read with false as
 * its second argument.
 */
package app.custom.screen.lite.presentation.amap;

import app.core.AppUtils;

/**
 * AMapPresentation builds one in onCreate and another on each SettingsDefaults event, then pushes
 * the flags into its layout through applyConfig.
 */
public class AMapConfig {

    // 转向信息

    public boolean turnEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_TURN_ENABLE" ,  true);

    // 车道信息

    public boolean laneEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_LANE_ENABLE" , true);

    // 段测速

    public boolean sectionEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_SECTION_ENABLE", true);

    // 服务设施

    public boolean sapaEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_SAPA_ENABLE", true);

    // 监控测速

    public boolean cameraEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_CAMERA_ENABLE", true);

    // 路况文字
    public boolean trafficTextEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_TRAFFIC_TEXT_ENABLE", true);

    // 路况条形
    public boolean trafficBarEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_TRAFFIC_BAR_ENABLE", false);

    // 道路信息

    public boolean roadEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_ROAD_ENABLE", true);

    /**
     * Gates emainLayout, which collapses when this is off.
     */
    public boolean emainEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_EMAIN_ENABLE", true);

    // 油量

    public boolean fuelEnabled = AppUtils.getBooleanPref("PRESENTATION_FACTORY_AMAP_FUEL_ENABLE", true);


}
