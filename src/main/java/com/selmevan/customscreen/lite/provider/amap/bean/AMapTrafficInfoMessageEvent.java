/*
 * Event object that carries one AMapTrafficStatus, stored as given and possibly null.
 */
package com.selmevan.customscreen.lite.provider.amap.bean;

import androidx.annotation.Keep;

/**
 * 发布事件类
 * 存储高德交通信息
 */
@Keep
public class AMapTrafficInfoMessageEvent {
    public AMapTrafficStatus traffics;

    public AMapTrafficInfoMessageEvent(AMapTrafficStatus traffics) {
        this.traffics = traffics;
    }

    public AMapTrafficStatus getTraffics() {
        return traffics;
    }
}
