/*
 * Image view for the next turn: setIconType looks up the drawable for a navigation ICON code
 * through the static getIconRes and sets it, replacing the previous image.
 */
package com.selmevan.customscreen.lite.factory.amap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.selmevan.customscreen.lite.R;

/**
 * 下一路口转向图标
 */
@Keep
public class NextTurnTipView extends ImageView {

    /**
     * Both constructors end in the ImageView constructor with attrs, so XML attributes such as src
     * apply until setIconType runs.
     */
    public NextTurnTipView(Context context) {
        this(context, null);
    }

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps the navigation ICON code to its drawable. Codes with no case, including the -1 sent
     * when ICON is missing, show turn_default.
     */
    public static int getIconRes(int icon) {
        // Example: 9 gives turn_straight; 0 and 1 have no case and give turn_default, as does any
        // code above 16.
        switch (icon) {
            case 2:
                return R.drawable.turn_left;            // 左转
            case 3:
                return R.drawable.turn_right;           // 右转
            case 4:
                return R.drawable.turn_left_front;      // 左前方
            case 5:
                return R.drawable.turn_right_front;     // 右前方
            case 6:
                return R.drawable.turn_left_back;       // 左后方
            case 7:
                return R.drawable.turn_right_back;      // 右后方
            case 8:
                return R.drawable.turn_uturn;           // 左转掉头
            case 9:
                return R.drawable.turn_straight;        // 直行
            case 10:
                return R.drawable.turn_waypoint;        // 到达途经点
            case 11:
                return R.drawable.turn_roundabout_in;   // 进入环岛
            case 12:
                return R.drawable.turn_roundabout_out;  // 驶出环岛
            case 13:
                return R.drawable.turn_service;         // 到达服务区
            case 14:
                return R.drawable.turn_toll;            // 到达收费站
            case 15:
                return R.drawable.turn_end;             // 到达目的地
            case 16:
                return R.drawable.turn_tunnel;          // 进入隧道
            default:
                return R.drawable.turn_default;
        }
    }

    /**
     * Each call replaces the image outright; calling it again with the same code reloads the same
     * drawable.
     */
    public void setIconType(int icon) {
        setImageResource(getIconRes(icon));
    }
}
