/*
 * Draws the current road name in a 320 by 50 dp rounded bar, with an optional speed-limit disc
 * drawn to the left of the text. setText rebuilds the bar from scratch each time. When a limit is
 * known, buildSpeed renders the number on a circle background into an off-screen bitmap, and
 * buildRoad attaches that bitmap as the text's left drawable. buildRoad also colours the name red
 * once the driving speed reaches the limit. The dp and sp sizes are converted once during
 * construction and reused on every rebuild.
 */
package com.selmevan.customscreen.lite.factory.amap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.core.CommonUtils;

import com.selmevan.customscreen.lite.R;
import com.coorchice.library.SuperTextView;

@Keep
public class RoadView extends LinearLayout {
    public static final String TAG = "SapaView";

    public LinearLayout.LayoutParams roadLp;
    public LinearLayout.LayoutParams cameraLp;

    public Context mContext;
    public int fontSize = 0;

    public RoadView(Context context) {
        this(context, null);
    }

    public RoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        roadLp = new LinearLayout.LayoutParams(CommonUtils.INSTANCE.dp2px(context, 320f),
                CommonUtils.INSTANCE.dp2px(context, 50f));
        cameraLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(context, 40f),
                CommonUtils.INSTANCE.dp2px(context, 40f));

        roadLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        cameraLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fontSize = CommonUtils.INSTANCE.sp2px(context, 20f);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private View createImageView(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    private SuperTextView buildRoad(String name, Bitmap bitmap, boolean isOverSpeed) {
        SuperTextView superText = new SuperTextView(mContext);

        // Red marks speeding; the flag is worked out by setText, so this method only applies the
        // colour it is given.
        if (isOverSpeed) {
            superText.setTextColor(Color.RED);
        } else {
            superText.setTextColor(Color.WHITE);
        }

        superText.setGravity(Gravity.END);
        superText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        superText.setTextSize(fontSize);
        superText.setText(name);
        superText.setCorner(25);
        // With a disc, the 45 px left padding leaves room for the 40 by 40 drawable drawn before
        // the text. Without one, padding is reset to zero so the name uses the whole bar.
        if (bitmap != null) {
            superText.setDrawable(bitmap);
            superText.setDrawableHeight(40);
            superText.setDrawableWidth(40);
            superText.setDrawablePaddingLeft(0);
            superText.setStateDrawableMode(SuperTextView.DrawableMode.LEFT);
            superText.setStateDrawableLayer(SuperTextView.DrawableLayer.AFTER_TEXT);
            superText.setShowState(true);
            superText.setPadding(45, 0, 0, 0);
        } else {
            superText.setPadding(0, 0, 0, 0);
        }

        return superText;
    }

    /**
     * A speedLimit of zero or below means no limit is shown: no disc is built and the text stays
     * white whatever driveSpeed is. For example, limit 60 with speed 60 gives a disc and red text,
     * limit 60 with speed 59 gives white text, and limit 0 with speed 100 gives white text with no
     * disc.
     */
    public void setText(int speedLimit, int driveSpeed, String road) {
        removeAllViews();
        Bitmap speed = null;
        if (speedLimit > 0) {
            speed = buildSpeed(speedLimit);
        }

        addView(buildRoad(road, speed, speedLimit > 0 && driveSpeed >= speedLimit), roadLp);
    }

    private Bitmap buildSpeed(int speedLimit) {
        TextView speed = new TextView(mContext);
        speed.setTextColor(Color.BLACK);
        speed.setGravity(Gravity.CENTER);
        speed.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Three-digit limits, such as 120, get the smaller size 24 and a slight left nudge so they
        // fit the disc; a limit such as 80 uses size 28.
        if (speedLimit > 99) {
            speed.setTextSize(24);
            speed.setPadding(-2, 0, 0, 0);
        } else {
            speed.setTextSize(28);
            speed.setPadding(0, 0, 0, 0);
        }
        speed.setText(String.valueOf(speedLimit));
        Bitmap bg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shape_white_circle);
        speed.setBackground(new BitmapDrawable(mContext.getResources(), bg));

        // This TextView is never attached to a window, so it must be measured with unspecified
        // specs and laid out at its measured size by hand before its drawing cache holds anything.
        speed.setDrawingCacheEnabled(true);
        speed.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        speed.layout(0, 0, speed.getMeasuredWidth(), speed.getMeasuredHeight());

        // createBitmap copies the cache, so the returned bitmap stays usable after
        // destroyDrawingCache releases the cache below.
        Bitmap cache = Bitmap.createBitmap(speed.getDrawingCache());
        // 释放
        speed.destroyDrawingCache();
        return cache;
    }
}
