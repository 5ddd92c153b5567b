/*
 * Data holder for lane information: an enabled flag, a lane count and a list of DriveWayInfos,
 * each with a number, a background icon value and an extended text. Fields are public and also
 * reachable through getters and setters named after them. @Keep stops the code shrinker from
 * removing or renaming these members, which matters wherever they are matched by name.
 */
package com.selmevan.customscreen.lite.provider.amap.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AMapLaneInfo {

    public boolean drive_way_enabled;// 是否有车道信息
    /**
     * Stored apart from the list; nothing here keeps it equal to drive_way_info.size().
     */
    public int drive_way_size;      // 车道数量

    /**
     * Null until set.
     */
    public ArrayList<DriveWayInfos> drive_way_info;

    @Keep
    public static class DriveWayInfos {
        /**
         * Leaves number and icon at 0 and the extended text null.
         */
        public DriveWayInfos() {
            // 添加空构造
        }

        /**
         * Example: new DriveWayInfos(2, 5) gives number 2, background icon 5 and extended text
         * "0".
         */
        public DriveWayInfos(int number, int backIcon) {
            setDrive_way_number(number);// 编号
            // 背景
            setDrive_way_lane_Back_icon(backIcon);
            // 文字
            setDrive_way_lane_Extended("0");
        }

        public String getDrive_way_lane_Extended() {
            return drive_way_lane_Extended;
        }

        public int getDrive_way_number() {
            return drive_way_number;
        }

        public int getDrive_way_lane_Back_icon() {
            return drive_way_lane_Back_icon;
        }

        public void setDrive_way_lane_Back_icon(int drive_way_lane_Back_icon) {
            this.drive_way_lane_Back_icon = drive_way_lane_Back_icon;
        }

        public void setDrive_way_lane_Extended(String drive_way_lane_Extended) {
            this.drive_way_lane_Extended = drive_way_lane_Extended;
        }

        public void setDrive_way_number(int drive_way_number) {
            this.drive_way_number = drive_way_number;
        }

        public int drive_way_lane_Back_icon;
        public String drive_way_lane_Extended;
        public int drive_way_number;
    }

    public boolean isDrive_way_enabled() {
        return drive_way_enabled;
    }

    public int getDrive_way_size() {
        return drive_way_size;
    }

    public ArrayList<DriveWayInfos> getDrive_way_info() {
        return drive_way_info;
    }

    public void setDrive_way_enabled(boolean drive_way_enabled) {
        this.drive_way_enabled = drive_way_enabled;
    }

    public void setDrive_way_info(ArrayList<DriveWayInfos> drive_way_info) {
        this.drive_way_info = drive_way_info;
    }

    public void setDrive_way_size(int drive_way_size) {
        this.drive_way_size = drive_way_size;
    }

}
