/*
 * Shows one rounded, bold badge in a centred row, and rebuilds it on each buildView call.
 * buildSpeed renders the speed-limit number over a background resource into a bitmap, and a build
 * overload turns that bitmap into a SuperTextView with the bitmap at its left. The overload that
 * takes a current speed puts it before the text in km/h and fills the badge red once the limit is
 * reached. Layout params and font size are set once in init and shared by every badge; hide
 * empties and collapses the row.
 */
package com.selmevan.customscreen.lite.factory.amap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.core.CommonUtils;

import com.vehicle.common.log.LogUtils;

import com.selmevan.customscreen.lite.R;
import com.coorchice.library.SuperTextView;

@Keep
public class SectionView extends LinearLayout {

    public Context mContext;
    public final static String TAG = "SectionView";
    /**
     * 220 by 35 dp converted to pixels, bottom-centred; shared by each badge.
     */
    public LayoutParams sectionLp;
    /**
     * Pixels for 15 sp, set in init.
     */
    public int fontSize = 0;

    public SectionView(Context context) {
        this(context, null);
    }

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        sectionLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(context, 220.0F),
                CommonUtils.INSTANCE.dp2px(context, 35.0F));
        sectionLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fontSize = CommonUtils.INSTANCE.sp2px(context, 15.0F);

        setGravity(Gravity.CENTER);
    }

    /**
     * Adds one full-width space per character the text falls short of len, then appends pad: "ab"
     * with len 4 and pad ":" ends with two such spaces and ":". Text at or over len gets only pad.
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
     * ImageView children lose their drawable callback before removal. buildView never changes
     * visibility, so after GONE the caller must make the row visible again.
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

    public void buildView(int speedLimit, int speed, String piece) {
        // Clearing first keeps the row at one badge.
        removeAllViews();
        addView(build(speedLimit, speed, piece, buildSpeed(speedLimit)), sectionLp);
    }

    public void buildView(int speedLimit, String piece) {
        removeAllViews();
        addView(build(speedLimit, piece, buildSpeed(speedLimit)), sectionLp);
    }

    /**
     * Without a speed, the badge uses a fixed 80 px left padding, a white fill, and piece as the
     * whole text ("" + piece prints null as "null"). A non-null bitmap is drawn 35 by 35 on the
     * left, layered after the text.
     */
    private SuperTextView build(int speedLimit, String piece, Bitmap drawable) {
        SuperTextView res = new SuperTextView(mContext);
        res.setTextColor(Color.BLACK);
        res.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        res.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        res.setTextSize(fontSize);
        res.setPadding(80, 0, 0, 0);
        res.setCorner(25.0F);
        res.setSolid(Color.WHITE);
        res.setText("" + piece);

        if (drawable != null) {
            res.setDrawable(drawable);
            res.setDrawableHeight(35.0F);
            res.setDrawableWidth(35.0F);
            res.setDrawablePaddingLeft(25.0F);
            res.setStateDrawableMode(SuperTextView.DrawableMode.LEFT);
            res.setStateDrawableLayer(SuperTextView.DrawableLayer.AFTER_TEXT);
            res.setShowState(true);
        }
        return res;
    }

    private SuperTextView build(int speedLimit, int speed, String piece, Bitmap drawable) {
        SuperTextView res = new SuperTextView(mContext);
        res.setTextColor(Color.BLACK);
        res.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        res.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        res.setTextSize(fontSize);

        // Padding shrinks as the speed gains digits: 7 gives 110, 65 gives 90, 120 gives 80.
        // Negative speeds take the first branch.
        if (speed < 10) {
            res.setPadding(110, 0, 0, 0);
        } else if (speed <= 99) {
            res.setPadding(90, 0, 0, 0);
        } else {
            res.setPadding(80, 0, 0, 0);
        }

        res.setCorner(25.0F);

        // Equal counts as reached: a limit of 60 with speed 60 fills red, while 59 stays white.
        if (speed >= speedLimit) {
            res.setSolid(Color.RED);
        } else {
            res.setSolid(Color.WHITE);
        }

        res.setText(speed + "km/h　" + piece);

        if (drawable != null) {
            res.setDrawable(drawable);
            res.setDrawableHeight(40.0F);
            res.setDrawableWidth(40.0F);
            res.setDrawablePaddingLeft(25.0F);
            res.setStateDrawableMode(SuperTextView.DrawableMode.LEFT);
            res.setStateDrawableLayer(SuperTextView.DrawableLayer.AFTER_TEXT);
            res.setShowState(true);
        }
        return res;
    }

    /**
     * The TextView is never attached to a window. Limits above 99 get text size 24 and -2 left
     * padding, others 28 and none, so 100 takes the smaller size.
     */
    private Bitmap buildSpeed(int speedLimit) {
        TextView speedLimitTV = new TextView(mContext);
        speedLimitTV.setTextColor(Color.BLACK);
        speedLimitTV.setGravity(Gravity.CENTER);
        speedLimitTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (speedLimit > 99) {
            speedLimitTV.setTextSize(24);
            speedLimitTV.setPadding(-2, 0, 0, 0);
        } else {
            speedLimitTV.setTextSize(28);
            speedLimitTV.setPadding(0, 0, 0, 0);

        }
        speedLimitTV.setText(String.valueOf(speedLimit));

        Bitmap bgBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_speed_amap);
        speedLimitTV.setBackground(new BitmapDrawable(mContext.getResources(), bgBmp));

        // Render the view off-screen into a bitmap
        speedLimitTV.setDrawingCacheEnabled(true);
        // Unspecified specs let the text and background decide the size. Layout must follow so the
        // drawing cache has bounds to render.
        speedLimitTV.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        speedLimitTV.layout(0, 0,
                speedLimitTV.getMeasuredWidth(), speedLimitTV.getMeasuredHeight());

        // The bitmap is copied before destroyDrawingCache releases the cache, so the returned
        // bitmap does not depend on it.
        Bitmap bitmap = Bitmap.createBitmap(speedLimitTV.getDrawingCache());
        speedLimitTV.destroyDrawingCache();

        return bitmap;
    }
}
