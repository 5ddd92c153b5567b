/*
 * Data holder for one traffic segment: five int fields with matching getters and setters, all 0
 * until set, kept from the shrinker by @Keep.
 */
package com.selmevan.customscreen.lite.provider.amap.bean;

import androidx.annotation.Keep;

@Keep
public class AMapTrafficTmcInfo
{
    public int tmc_segment_distance ; //交通信息的长度
    public int tmc_segment_number;
    /**
     * Plain int with no range check here, so values outside 0 to 100 are stored as given.
     */
    public int tmc_segment_percent;    //  交通信息占总线段的百分比
    /**
     * Raw status code; this class defines no meaning for its values.
     */
    public int tmc_status ; //交通状况
    /**
     * Travel time in seconds, going by the field's own comment; nothing here converts it.
     */
    public int tmc_traveltime;  // 旅行时间（s）


    public int getTmc_segment_distance() {
        return tmc_segment_distance;
    }

    public int getTmc_segment_number() {
        return tmc_segment_number;
    }

    public int getTmc_segment_percent() {
        return tmc_segment_percent;
    }

    public int getTmc_status() {
        return tmc_status;
    }

    public int getTmc_traveltime() {
        return tmc_traveltime;
    }

    public void setTmc_segment_distance(int tmc_segment_distance) {
        this.tmc_segment_distance = tmc_segment_distance;
    }

    public void setTmc_segment_number(int tmc_segment_number) {
        this.tmc_segment_number = tmc_segment_number;
    }

    public void setTmc_segment_percent(int tmc_segment_percent) {
        this.tmc_segment_percent = tmc_segment_percent;
    }

    public void setTmc_status(int tmc_status) {
        this.tmc_status = tmc_status;
    }

    public void setTmc_traveltime(int tmc_traveltime) {
        this.tmc_traveltime = tmc_traveltime;
    }
}
