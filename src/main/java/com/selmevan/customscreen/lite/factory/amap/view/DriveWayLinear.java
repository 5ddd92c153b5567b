/*
 * Horizontal, centred row of lane icons built from an AMapLaneInfo. buildDriveWay clears the row
 * and adds one ImageView per drive_way_info entry, choosing each icon with getLaneRes, while hide
 * clears it and collapses the view. Every lane shares laneLp, sized once in the constructor from
 * the dp constants.
 */
package com.selmevan.customscreen.lite.factory.amap.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import app.core.CommonUtils;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapLaneInfo;

/**
 * 车道线：每条车道一个图标，从左到右按 drive_way_info 的顺序排列
 */
@Keep
public class DriveWayLinear extends LinearLayout {

    /**
     * Lane icon size in dp, converted to pixels once in the constructor; at density 2.0 each lane
     * is 80 by 80 px.
     */
    public static final int LANE_WIDTH = 40;
    public static final int LANE_HEIGHT = 40;

    /**
     * One LayoutParams object passed to every addView call, so all lanes get the same size.
     */
    public LayoutParams laneLp;

    public DriveWayLinear(Context context) {
        this(context, null);
    }

    public DriveWayLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        laneLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(context, LANE_WIDTH), CommonUtils.INSTANCE.dp2px(context, LANE_HEIGHT));
    }

    /**
     * Maps a lane's back icon code to its drawable. Codes with no case show lane_default.
     */
    public static int getLaneRes(int backIcon) {
        // Example: 2 shows lane_go_left, while 6 or 9 fall to lane_default.
        switch (backIcon) {
            case 0:
                return R.drawable.lane_go;        // 直行
            case 1:
                return R.drawable.lane_left;      // 左转
            case 2:
                return R.drawable.lane_go_left;   // 直行或左转
            case 3:
                return R.drawable.lane_right;     // 右转
            case 4:
                return R.drawable.lane_go_right;  // 直行或右转
            case 5:
            case 8:
                return R.drawable.lane_back;      // 掉头
            default:
                return R.drawable.lane_default;
        }
    }

    /**
     * Replaces the lanes with one icon per drive_way_info entry. A null list leaves no lanes.
     * Visibility is not changed here.
     */
    public void buildDriveWay(AMapLaneInfo laneInfo) {
        // Clearing first means a null list leaves an empty row rather than the previous lanes;
        // laneInfo itself must not be null.
        clearLanes();
        if (laneInfo.getDrive_way_info() == null) {
            return;
        }
        for (AMapLaneInfo.DriveWayInfos info : laneInfo.getDrive_way_info()) {
            ImageView lane = new ImageView(getContext());
            // FIT_CENTER keeps the icon's aspect ratio inside the fixed lane box.
            lane.setScaleType(ImageView.ScaleType.FIT_CENTER);
            lane.setImageResource(getLaneRes(info.getDrive_way_lane_Back_icon()));
            addView(lane, laneLp);
        }
    }

    /**
     * Clears the lanes and hides the view with GONE.
     */
    public void hide() {
        clearLanes();
        setVisibility(View.GONE);
    }

    private void clearLanes() {
        // Drops each drawable's reference to its view before removal.
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes every child is an ImageView, as buildDriveWay adds.
            Drawable drawable = ((ImageView) getChildAt(i)).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
        removeAllViews();
    }
}
