/*
 * Horizontal strip that shows one camera entry: a rounded blue label with the distance in metres,
 * followed by an icon. The icon is chosen by camera type or is a speed-limit number drawn onto a
 * sign image. Layout parameters and text size are computed once from dp and sp at construction.
 * buildCameraView rebuilds the single child on every call, and hide() empties and hides the strip.
 * The createBitmap helpers turn a throwaway view into a Bitmap by measuring it, laying it out and
 * copying its drawing cache.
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

import com.selmevan.customscreen.lite.R;
import com.coorchice.library.SuperTextView;

@Keep
public class CameraView extends LinearLayout {

    public static final String TAG = "CameraView";

    /**
     * Sizes in dp; init converts them to pixels.
     */
    public static final int IMG_HEIGHT = 30;
    public static final int IMG_WIDTH = 30;
    public final Context mContext;
    public LayoutParams lp;

    public LayoutParams imgLp;
    public LayoutParams cameraLp;
    /**
     * distLp is 160 by 50 dp and bottom-centred, and every child added by buildCameraView uses it.
     */
    public LayoutParams distLp;
    /**
     * Pixel value of 20 sp, computed in init and passed to setTextSize by both buildDist
     * overloads.
     */
    public int fontSize = 0;

    public CameraView(Context context) {
        // Passes null attributes on, so init runs on both construction paths.
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * Must run before buildCameraView, since buildDist reads fontSize and addView reads distLp;
     * both constructors guarantee this.
     */
    private void init(Context context) {
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.INSTANCE.dp2px(context, IMG_HEIGHT));
        imgLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(context, IMG_WIDTH), CommonUtils.INSTANCE.dp2px(context, IMG_HEIGHT));
        cameraLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(context, IMG_WIDTH), CommonUtils.INSTANCE.dp2px(context, IMG_HEIGHT));
        distLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(context, 160.0f), CommonUtils.INSTANCE.dp2px(context, 50.0f));

        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imgLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        cameraLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        distLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fontSize = CommonUtils.INSTANCE.sp2px(context, 20f);
        // Centres the single child horizontally in the strip.
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Clears the view, then adds at most one child. A positive speedLimit forces type 0 and draws
     * speedLimit as a bitmap. Type 0 with speedLimit == 0 uses a fixed icon. A negative speedLimit
     * with type 0 also takes the bitmap path. Types with no case (7–10, 14, 22, 23, negatives)
     * leave the view empty.
     */
    public void buildCameraView(int cameraType, int distance, int speedLimit) {

        removeAllViews();

        // Example: (13, 350, 60) becomes type 0 and shows a "60" sign after "350米后 ", while (13,
        // 350, 0) keeps type 13 and shows camera_type_13.
        if (speedLimit > 0) {
            cameraType = 0;
        }

        // -1 means no type matched; any other value is a drawable id or the sentinel 2.
        int itemIcon = -1;

        switch (cameraType) {
            case 0:
                if (speedLimit == 0) {
                    itemIcon = R.drawable.camera_speed;
                } else {
                    // 2 marks a speed-limit value drawn as a bitmap
                    itemIcon = 2;
                }
                break;
            case 1:
            case 3:
                itemIcon = R.drawable.camera_type_1;
                break;
            case 2:
            case 15:
                itemIcon = R.drawable.camera_type_2;
                break;
            case 4:
            case 16:
                itemIcon = R.drawable.camera_type_4;
                break;
            case 5:
            case 17:
                itemIcon = R.drawable.camera_type_5;
                break;
            case 6:
            case 20:
                itemIcon = R.drawable.camera_type_6;
                break;
            case 11:
                itemIcon = R.drawable.camera_type_11;
                break;
            case 12:
                itemIcon = R.drawable.camera_type_12;
                break;
            case 13:
                itemIcon = R.drawable.camera_type_13;
                break;
            case 18:
                itemIcon = R.drawable.camera_type_18;
                break;
            case 19:
                itemIcon = R.drawable.camera_type_19;
                break;
            case 21:
                itemIcon = R.drawable.camera_type_21;
                break;
            case 24:
                itemIcon = R.drawable.camera_type_24;
                break;
        }
        if (itemIcon != -1) {
            if (itemIcon == 2) {
                addView(buildDist(distance, createBitmap(speedLimit)), distLp);
            } else {
                addView(buildDist(distance, itemIcon), distLp);
            }
        }
    }

    /**
     * Clears the drawable callback of each ImageView child so the drawable stops referring to the
     * view, then removes all children and sets GONE. buildCameraView never changes visibility, so
     * callers have to make the strip visible again themselves.
     */
    public void hide() {
        int count = this.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = this.getChildAt(i);
                if (child != null && child instanceof ImageView) {
                    Drawable drawable = ((ImageView) child).getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                }
            }
        }
        removeAllViews();
        setVisibility(View.GONE);
    }

    /**
     * Builds the label "<n>米后 " (e.g. 350 gives "350米后 ") with the icon drawn to the right after
     * the text at 55 by 55. iconRes must be a drawable resource id, or getDrawable throws.
     */
    private SuperTextView buildDist(int distance, int iconRes) {
        SuperTextView view = new SuperTextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (distance > 99) {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        } else {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        }
        view.setText(distance + "米后 ");
        view.setCorner(25);
        view.setSolid(Color.rgb(42, 68, 124));
        view.setDrawable(getResources().getDrawable(iconRes));
        view.setDrawableHeight(55.0f);
        view.setDrawableWidth(55.0f);
        view.setDrawablePaddingLeft(-10.0f);
        view.setStateDrawableMode(SuperTextView.DrawableMode.RIGHT);
        view.setStateDrawableLayer(SuperTextView.DrawableLayer.AFTER_TEXT);
        view.setShowState(true);
        return view;
    }

    /**
     * Same label as the resource overload, but takes an already rendered Bitmap, the speed-limit
     * sign.
     */
    private SuperTextView buildDist(int distance, Bitmap icon) {
        SuperTextView view = new SuperTextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (distance > 99) {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        } else {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        }
        view.setText(distance + "米后 ");
        view.setCorner(25);
        view.setSolid(Color.rgb(42, 68, 124));
        view.setDrawable(icon);
        view.setDrawableHeight(55.0f);
        view.setDrawableWidth(55.0f);
        view.setDrawablePaddingLeft(-10.0f);
        view.setStateDrawableMode(SuperTextView.DrawableMode.RIGHT);
        view.setStateDrawableLayer(SuperTextView.DrawableLayer.AFTER_TEXT);
        view.setShowState(true);
        return view;
    }

    /**
     * Renders an icon over a background drawable. UNSPECIFIED specs let the ImageView measure to
     * its natural size, and layout gives it those bounds. The drawing cache is then copied into a
     * new Bitmap and the cache destroyed.
     */
    private Bitmap createBitmap(int iconRes, int backgroundRes) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(getResources().getDrawable(iconRes));
        imageView.setBackground(getResources().getDrawable(backgroundRes));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setDrawingCacheEnabled(true);
        // Needed because the view is never attached to a window; without an explicit measure and
        // layout its size stays 0 and there is nothing to capture.
        imageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
        imageView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Draws the number in bold black, centred on the bg_speed_limit image. Values above 99 use
     * size 24 and a 2 px left shift, others use 28 with no padding; for example, 120 gets 24 and
     * 80 gets 28.
     */
    private Bitmap createBitmap(int speedLimit) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (speedLimit > 99) {
            textView.setTextSize(24.0f);
            textView.setPadding(-2, 0, 0, 0);
        } else {
            textView.setTextSize(28.0f);
            textView.setPadding(0, 0, 0, 0);
        }
        textView.setText(String.valueOf(speedLimit));
        // As the background, this image sets the view's minimum size, so the measured bitmap is at
        // least as large as the sign.
        Bitmap background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_speed_limit);
        textView.setBackground(new BitmapDrawable(mContext.getResources(), background));
        textView.setDrawingCacheEnabled(true);
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 创建图像
     *
     * @param text 文字
     * @return 图像
     */
    private Bitmap createBitmap(String text) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Uses a fixed size of 22 whatever the text length; the rest of the rendering matches the
        // speed-limit overload.
        textView.setTextSize(22.0f);
        textView.setPadding(0, 0, 0, 0);
        textView.setText(text);
        Bitmap background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_speed_limit);
        textView.setBackground(new BitmapDrawable(mContext.getResources(), background));
        textView.setDrawingCacheEnabled(true);
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.destroyDrawingCache();
        return bitmap;
    }

}
