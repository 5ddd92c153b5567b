/*
 * Traffic bar view: setData stores the segment list and route total and redraws, and onDraw paints
 * each segment's status colour in proportion to its distance. setCursorPos moves a separate car
 * ImageView, given by setCarView, along the bar. The list is kept by reference, so later edits to
 * it show at the next redraw.
 */
package com.selmevan.customscreen.lite.factory.amap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficTmcInfo;

import java.util.ArrayList;

/**
 * 路况条：从左（起点）到右（终点）按路段距离画出各段路况颜色，车标按已行驶距离放在条上
 */
@Keep
public class TmcBarView extends View {

    public static final int COLOR_UNKNOWN = Color.rgb(74, 144, 226);   // 0 及其他：未知
    public static final int COLOR_SMOOTH = Color.rgb(46, 195, 107);    // 1：畅通
    public static final int COLOR_SLOW = Color.rgb(255, 195, 0);       // 2：缓慢行驶
    public static final int COLOR_JAM = Color.rgb(229, 50, 45);        // 3：拥堵
    public static final int COLOR_HEAVY_JAM = Color.rgb(160, 20, 20);  // 4：严重拥堵

    public ArrayList<AMapTrafficTmcInfo> mTmcInfos;
    /**
     * Route length in the same unit as the segment distances and the residual; zero or less stops
     * both segment drawing and cursor moves.
     */
    public int mTotal;
    public ImageView mCarView;
    /**
     * Reused across draws so onDraw allocates nothing; its colour is set before each rectangle.
     */
    public final Paint mPaint = new Paint();

    public TmcBarView(Context context) {
        this(context, null);
    }

    public TmcBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getStatusColor(int status) {
        switch (status) {
            case 1:
                return COLOR_SMOOTH;
            case 2:
                return COLOR_SLOW;
            case 3:
                return COLOR_JAM;
            case 4:
                return COLOR_HEAVY_JAM;
            default:
                return COLOR_UNKNOWN;
        }
    }

    public void setData(ArrayList<AMapTrafficTmcInfo> tmcInfos, int total) {
        mTmcInfos = tmcInfos;
        mTotal = total;
        invalidate();
    }

    public void setCarView(ImageView carView) {
        mCarView = carView;
    }

    /**
     * The car view must share this bar's parent: its centre is moved to the travelled share
     * (total - residual) / total of the bar's width.
     */
    public void setCursorPos(int residual) {
        if (mCarView == null || mTotal <= 0) {
            return;
        }
        // Example: width 400, total 10000, residual 2500 gives pos 300, so a 40 px wide car gets x
        // = bar x + 280. Before layout the width is 0, so the car's centre sits at the bar's
        // start.
        float pos = getWidth() * (float) (mTotal - residual) / mTotal;
        mCarView.setX(getX() + pos - mCarView.getWidth() / 2f);
    }

    /**
     * The bar is first filled with the unknown colour, so any distance the segments do not cover
     * stays unknown. Segments are drawn in list order, each as wide as its share of total.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        mPaint.setColor(COLOR_UNKNOWN);
        canvas.drawRect(0, 0, width, height, mPaint);
        if (mTmcInfos == null || mTotal <= 0) {
            return;
        }
        float left = 0;
        for (AMapTrafficTmcInfo info : mTmcInfos) {
            // Example: width 300, total 1000, segments 200 (status 1) and 500 (status 3) paint
            // green from 0 to 60 and red from 60 to 210, leaving 210 to 300 in the unknown colour.
            float right = left + width * info.getTmc_segment_distance() / mTotal;
            mPaint.setColor(getStatusColor(info.getTmc_status()));
            canvas.drawRect(left, 0, right, height, mPaint);
            left = right;
        }
    }
}
