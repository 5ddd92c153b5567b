/*
 * Shows one rounded label for a service area, bottom-centred in a 220 by 35 dp slot. buildSapaView
 * clears any previous label and adds a new one. The new label's name is padded to a fixed width so
 * the distance text lines up after it, and its type code picks the fill colour. hide empties the
 * layout and collapses it, and buildSapaView does not undo that collapse.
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
public class SapaView extends LinearLayout {
    public static final String TAG = "SapaView";

    public LinearLayout.LayoutParams sapaLp;

    public int fontSize = 0;
    public Context mContext;

    public SapaView(Context context) {
        this(context, null);
    }

    public SapaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        sapaLp = new LinearLayout.LayoutParams(CommonUtils.INSTANCE.dp2px(context, 220f),
                CommonUtils.INSTANCE.dp2px(context, 35f));
        sapaLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fontSize = CommonUtils.INSTANCE.sp2px(context, 15f);
        setGravity(Gravity.CENTER);
    }

    /**
     * Pads text with full-width spaces up to maxTextSize characters, then appends strReplace. Text
     * already at or past the limit gets no padding and is not cut. For example, with maxTextSize 6
     * a 4-character name gains two full-width spaces before the distance, while an 8-character
     * name gains none.
     */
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
     * 构造服务区 View
     */
    private SuperTextView buildSapa(String name, String dis, int type) {
        SuperTextView superText = new SuperTextView(mContext);
        superText.setTextColor(Color.WHITE);
        superText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        superText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        superText.setTextSize(fontSize);
        superText.setPadding(25, 0, 0, 0);
        superText.setCorner(25);
        // A type of 0 selects the green fill. Any other value, including negatives, selects blue.
        if (type == 0) {
            superText.setSolid(Color.rgb(0, 97, 72));
        } else {
            superText.setSolid(Color.rgb(41, 110, 230));
        }
        // Six characters is the padded name width, so the distance starts at the same point for
        // any name of up to six characters.
        superText.setText(padText(name, 6, dis));
        return superText;
    }

    /**
     * Removing first keeps a single label. Visibility is not changed here, so after hide the
     * caller has to show the view again.
     */
    public void buildSapaView(String sapaName, String dis, int type) {
        removeAllViews();
        addView(buildSapa(sapaName, dis, type), sapaLp);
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
        // Children are cleared before collapsing, so nothing from the old label remains for the
        // next buildSapaView.
        removeAllViews();
        setVisibility(View.GONE);
    }
}
