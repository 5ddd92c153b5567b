/*
 * Wraps an inflated traffic-bar layout and forwards route traffic status to its TmcBarView. update
 * passes the segment list and total distance, links the car marker image, and moves the cursor to
 * the remaining distance once the bar has a height.
 */
package com.selmevan.customscreen.lite.factory.amap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficStatus;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficTmcInfo;

import java.util.ArrayList;

@Keep
public class TrafficProgressBar extends FrameLayout {

    public TmcBarView mDefaultTmcBarView;
    public ImageView mDefaultTmcBarCarView;

    public TrafficProgressBar(Context context) {
        this(context, null);
    }

    public TrafficProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation or lookup failures are only printed and leave both fields null. update's later use
     * of them then fails inside its own try and is printed too.
     */
    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.sapa_series_progressbar, null);
            addView(view);
            mDefaultTmcBarView = (TmcBarView) view.findViewById(R.id.default_tmc_bar_view);
            mDefaultTmcBarCarView = (ImageView) view.findViewById(R.id.default_tmc_bar_carview);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void update(AMapTrafficStatus status) {
        // status is read outside the try, so a null status throws to the caller.
        ArrayList<AMapTrafficTmcInfo> tmcInfos = status.getTmc_info();
        int total = status.getTotal_distance();
        int residual = status.getResidual_distance();
        try {
            mDefaultTmcBarView.setData(tmcInfos, total);
            mDefaultTmcBarView.setCarView(mDefaultTmcBarCarView);
            // Before the first layout the height is 0, so only the data and car view are set. The
            // cursor waits for an update after layout.
            if (mDefaultTmcBarView.getHeight() > 0) {
                mDefaultTmcBarView.setCursorPos(residual);
                mDefaultTmcBarView.invalidate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
