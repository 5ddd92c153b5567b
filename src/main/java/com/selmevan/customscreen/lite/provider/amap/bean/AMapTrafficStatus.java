/*
 * Data holder for route traffic: driven, remaining and total distance, a segment flag and count,
 * and a list of AMapTrafficTmcInfo segments. Public fields, plus getters and setters named after
 * them, kept from the shrinker by @Keep.
 */
package com.selmevan.customscreen.lite.provider.amap.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AMapTrafficStatus {

    /**
     * Nothing in this class ties finish_distance plus residual_distance to total_distance; each is
     * set on its own.
     */
    public int finish_distance;//当前已行驶距离
    public int residual_distance; //当前剩余距离
    /**
     * Stored apart from tmc_info; nothing here keeps it equal to the list size or in step with
     * tmc_segment_enabled.
     */
    public int tmc_segment_size;//交通信息数量
    public boolean tmc_segment_enabled;//   是否存在交通信息
    public int total_distance;          //总路程

    /**
     * Null until set.
     */
    public ArrayList<AMapTrafficTmcInfo> tmc_info;

    public int getFinish_distance() {
        return finish_distance;
    }

    public int getResidual_distance() {
        return residual_distance;
    }

    public ArrayList<AMapTrafficTmcInfo> getTmc_info() {
        return tmc_info;
    }

    public int getTmc_segment_size() {
        return tmc_segment_size;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public boolean isTmc_segment_enabled() {
        return tmc_segment_enabled;
    }

    public void setFinish_distance(int finish_distance) {
        this.finish_distance = finish_distance;
    }

    public void setResidual_distance(int residual_distance) {
        this.residual_distance = residual_distance;
    }

    public void setTmc_info(ArrayList<AMapTrafficTmcInfo> tmc_info) {
        this.tmc_info = tmc_info;
    }

    public void setTmc_segment_enabled(boolean tmc_segment_enabled) {
        this.tmc_segment_enabled = tmc_segment_enabled;
    }

    public void setTmc_segment_size(int tmc_segment_size) {
        this.tmc_segment_size = tmc_segment_size;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }
}
