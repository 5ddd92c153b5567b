/*
 * Shows a single rounded, dark-green badge with a fuel amount and a distance on two lines,
 * bottom-centred in a horizontal LinearLayout. The constructors convert sizes from dp and sp once
 * in init. buildView then replaces any previous badge with a fresh one using those stored layout
 * params. hide empties the layout and collapses it.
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

import com.coorchice.library.SuperTextView;

@Keep
public class FuelView extends LinearLayout {
    public static final String TAG = "FuelView";

    /**
     * Fixed 110 by 55 dp slot for the badge, computed once so every rebuild reuses the same size
     * and bottom-centre gravity.
     */
    public LinearLayout.LayoutParams fuelLp;

    public int fontSize = 0;
    public Context mContext;

    public FuelView(Context context) {
        this(context, null);
    }

    public FuelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        fuelLp = new LinearLayout.LayoutParams(CommonUtils.INSTANCE.dp2px(context, 110f),
                CommonUtils.INSTANCE.dp2px(context, 55f));
        fuelLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The font size is kept already converted to pixels, so each badge built later reuses this
        // one value instead of converting again.
        fontSize = CommonUtils.INSTANCE.sp2px(context, 15f);
        setGravity(Gravity.CENTER);
    }

    private String padText(String text, int maxTextSize, String strReplace) {
        int nTextSize = text.length();
        if (nTextSize < maxTextSize) {
            for (int i = 0; i < maxTextSize - nTextSize; i++) {
                text = LogUtils.concat(text, "　");
            }
        }
        return LogUtils.concat(text, strReplace);
    }

    /**
     * 构造加油 View
     */
    private SuperTextView build(float fuel, float km) {
        SuperTextView superText = new SuperTextView(mContext);
        superText.setTextColor(Color.WHITE);
        superText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        superText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        superText.setTextSize(fontSize);
        superText.setPadding(25, 0, 0, 0);
        superText.setCorner(25);
        superText.setSolid(Color.rgb(0, 97, 72));
        // Floats print with Java's default formatting, so fuel 12.5 and km 300 give "12.5L" over
        // "300.0KM"; whole values keep their ".0".
        superText.setText(fuel + "L" + "\n" + km + "KM");
        return superText;
    }

    /**
     * Removing first keeps at most one badge, so repeated calls just swap the text. Visibility is
     * not touched here, so after hide the caller must make the view visible again.
     */
    public void buildView(float fuel, float km) {
        removeAllViews();
        addView(build(fuel, km), fuelLp);
    }

    public void hide() {
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child != null && child instanceof ImageView) {
                    Drawable drawable = ((ImageView) child).getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                }
            }
        }
        // Children are dropped before the view is set to GONE, leaving the layout empty so a later
        // buildView starts from nothing.
        removeAllViews();
        setVisibility(View.GONE);
    }
}
