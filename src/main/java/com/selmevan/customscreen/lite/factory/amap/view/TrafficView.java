/*
 * Shows a single rounded text strip for one traffic segment, rebuilt on each buildTrafficView
 * call. It formats the distance still to go, the segment length and a travel-time label.
 * buildTraffic then joins them as "distance | piece | time" and picks the fill from the segment
 * status. Size and font are fixed once in init; hide clears the children and collapses the view.
 */
package com.selmevan.customscreen.lite.factory.amap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import app.core.CommonUtils;

import com.vehicle.common.log.LogUtils;

import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficTmcInfo;
import com.coorchice.library.SuperTextView;

@Keep
public class TrafficView extends LinearLayout {

    public Context mContext;
    public final static String TAG = "SapaView";
    /**
     * 260 by 30 dp converted to pixels, bottom-centred; shared by each strip.
     */
    public LayoutParams trafficLp;
    public int fontSize = 0;

    public TrafficView(Context context) {
        this(context, null);
    }

    public TrafficView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        trafficLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(context, 260.0F),
                CommonUtils.INSTANCE.dp2px(context, 30.0F));
        trafficLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fontSize = CommonUtils.INSTANCE.sp2px(context, 15.0F);
        setGravity(Gravity.CENTER);
    }

    /**
     * Pads with one full-width space per missing character up to len, then appends pad; text at or
     * over len gets just the pad.
     */
    private String padText(String text, int len, String pad) {
        int textLen = text.length();
        if (textLen < len) {
            for (int i = 0; i < len - textLen; i++) {
                text = LogUtils.concat(text, "　");
            }
        }
        return LogUtils.concat(text, pad);
    }

    /**
     * ImageView children lose their drawable callback before removal. GONE stays until a caller
     * resets visibility, since buildTrafficView does not touch it.
     */
    public void hide() {
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view != null) {
                    if (view instanceof ImageView) {
                        Drawable drawable = ((ImageView) view).getDrawable();
                        if (drawable != null) {
                            drawable.setCallback(null);
                        }
                    }
                }
            }
        }
        removeAllViews();
        setVisibility(GONE);
    }

    public void buildTrafficView(int total, AMapTrafficTmcInfo tmcInfo) {
        // Clearing first keeps a single strip in the row.
        removeAllViews();
        int status = tmcInfo.getTmc_status();
        String restDistance = CommonUtils.INSTANCE.formatDistance(total);
        String piece = CommonUtils.INSTANCE.formatDistance(tmcInfo.getTmc_segment_distance());
        // Integer division by 60 truncates: 125 gives minute 2.
        int minute = tmcInfo.getTmc_traveltime() / 60;
        String time = "";
        // Under 60 the label adds one: 0 gives 1分 and 2 gives 3分. From 60 on it splits without
        // adding, so 62 gives 1小时2分. A negative value matches no branch and leaves the label
        // empty.
        if (minute == 0) {
            time = "1分";
        } else if (minute > 0 && minute < 60) {
            time = (minute + 1) + "分";
        } else if (minute >= 60) {
            time = (minute / 60) + "小时" + (minute % 60) + "分";
        }

        addView(buildTraffic(restDistance, status, piece, time), trafficLp);
    }

    private SuperTextView buildTraffic(String distance, int status, String piece, String time) {
        SuperTextView trafficView = new SuperTextView(mContext);
        // Statuses 2, 3 and 4 each get their own fill colour. Any other status sets none and keeps
        // the view's default background.
        switch (status) {
            case 2:
                trafficView.setSolid(Color.parseColor("#feb31d"));
                break;
            case 3:
                trafficView.setSolid(Color.parseColor("#fe352e"));
                break;
            case 4:
                trafficView.setSolid(Color.parseColor("#8b0c13"));
                break;
        }
        // A remaining distance formatted as 0米 is shown as 现在 instead.
        String res = String.format("%s | %s | %s", "0米".equals(distance) ? "现在" : distance, piece, time);
        trafficView.setTextColor(Color.BLACK);
        trafficView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        trafficView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        trafficView.setTextSize(fontSize);
        trafficView.setPadding(25, 0, 0, 0);
        trafficView.setCorner(25.0F);
        trafficView.setText(res);
        return trafficView;
    }
}
