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

import com.coorchice.library.SuperTextView;

@Keep
public class CameraView extends LinearLayout {

    public static final String TAG = "CameraView";

    public static final int IMG_HEIGHT = 30;
    public static final int IMG_WIDTH = 30;
    public final Context mContext;
    public LayoutParams lp;

    public LayoutParams imgLp;
    public LayoutParams cameraLp;
    public LayoutParams distLp;
    public int fontSize = 0;

    public CameraView(Context paramContext) {
        this(paramContext, null);
    }

    public CameraView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        mContext = paramContext;
        init(paramContext);
    }

    private void init(Context paramContext) {
        // All four params are bottom-centred. Every child added by buildCameraView uses distLp,
        // built from 160 by 50.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.INSTANCE.dp2px(paramContext, IMG_HEIGHT));
        imgLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(paramContext, IMG_WIDTH), CommonUtils.INSTANCE.dp2px(paramContext, IMG_HEIGHT));
        cameraLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(paramContext, IMG_WIDTH), CommonUtils.INSTANCE.dp2px(paramContext, IMG_HEIGHT));
        distLp = new LayoutParams(CommonUtils.INSTANCE.dp2px(paramContext, 160.0f), CommonUtils.INSTANCE.dp2px(paramContext, 50.0f));

        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imgLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        cameraLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        distLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fontSize = CommonUtils.INSTANCE.sp2px(paramContext, 20f);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Clears the view, then adds at most one child. A positive paramInt3 forces type 0 and draws
     * paramInt3 as a bitmap. Type 0 with paramInt3 == 0 uses a fixed icon. A negative paramInt3
     * with type 0 also takes the bitmap path. Types with no case (7–10, 14, 22, 23, negatives)
     * leave the view empty.
     */
    public void buildCameraView(int paramInt1, int paramInt2, int paramInt3) {

        removeAllViews();

        if (paramInt3 > 0) {
            paramInt1 = 0;
        }

        // -1 means no child. The sentinel 2 cannot clash with the resource ids used below, which
        // are all far larger.
        int itemIcon = -1;

        switch (paramInt1) {
            case 0:
                if (paramInt3 == 0) {
                    itemIcon = 2131230828;
                } else {
                    // 2 marks a speed-limit value drawn as a bitmap
                    itemIcon = 2;
                }
                break;
            case 1:
            case 3:
                itemIcon = 2131230829;
                break;
            case 2:
            case 15:
                itemIcon = 2131230835;
                break;
            case 4:
            case 16:
                itemIcon = 2131230838;
                break;
            case 5:
            case 17:
                itemIcon = 2131230839;
                break;
            case 6:
            case 20:
                itemIcon = 2131230840;
                break;
            case 11:
                itemIcon = 2131230830;
                break;
            case 12:
                itemIcon = 2131230831;
                break;
            case 13:
                itemIcon = 2131230832;
                break;
            case 18:
                itemIcon = 2131230833;
                break;
            case 19:
                itemIcon = 2131230834;
                break;
            case 21:
                itemIcon = 2131230836;
                break;
            case 24:
                itemIcon = 2131230837;
                break;
        }
        if (itemIcon != -1) {
            if (itemIcon == 2) {
                addView(buildDist(paramInt2, createBitmap(paramInt3)), distLp);
            } else {
                SuperTextView distView = buildDist(paramInt2, itemIcon);
                addView(distView, distLp);
            }
        }
    }

    /**
     * Clearing drawable callbacks drops each drawable's reference to its view before removal.
     * buildCameraView never resets visibility, so a caller must show the view again after this.
     */
    public void hide() {
        int count = this.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View childAt = this.getChildAt(i);
                if (childAt != null && childAt instanceof ImageView) {
                    Drawable drawable = ((ImageView) childAt).getDrawable();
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
     * the text at 55 by 55. paramInt2 must be a drawable resource id, or getDrawable throws.
     */
    private SuperTextView buildDist(int paramInt1, int paramInt2) {
        SuperTextView view = new SuperTextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (paramInt1 > 99) {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        } else {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        }
        view.setText(paramInt1 + "米后 ");
        view.setCorner(25);
        view.setSolid(Color.rgb(42, 68, 124));
        view.setDrawable(getResources().getDrawable(paramInt2));
        view.setDrawableHeight(55.0f);
        view.setDrawableWidth(55.0f);
        view.setDrawablePaddingLeft(-10.0f);
        view.setStateDrawableMode(SuperTextView.DrawableMode.RIGHT);
        view.setStateDrawableLayer(SuperTextView.DrawableLayer.AFTER_TEXT);
        view.setShowState(true);
        return view;
    }

    /**
     * Same label as the int overload, but using a prebuilt bitmap as the icon.
     */
    private SuperTextView buildDist(int paramInt1, Bitmap paramBitmap) {
        SuperTextView view = new SuperTextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (paramInt1 > 99) {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        } else {
            view.setTextSize(fontSize);
            view.setPadding(0, 0, 60, 0);
        }
        view.setText(paramInt1 + "米后 ");
        view.setCorner(25);
        view.setSolid(Color.rgb(42, 68, 124));
        view.setDrawable(paramBitmap);
        view.setDrawableHeight(55.0f);
        view.setDrawableWidth(55.0f);
        view.setDrawablePaddingLeft(-10.0f);
        view.setStateDrawableMode(SuperTextView.DrawableMode.RIGHT);
        view.setStateDrawableLayer(SuperTextView.DrawableLayer.AFTER_TEXT);
        view.setShowState(true);
        return view;
    }

    /**
     * Renders an ImageView off screen. UNSPECIFIED measure specs give its natural size, and the
     * cache is copied before destroyDrawingCache so the result outlives it.
     */
    private Bitmap createBitmap(int iconRes, int backgroundRes) {
        ImageView localImageView = new ImageView(getContext());
        localImageView.setImageDrawable(getResources().getDrawable(iconRes));
        localImageView.setBackground(getResources().getDrawable(backgroundRes));
        localImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        localImageView.setDrawingCacheEnabled(true);
        localImageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        localImageView.layout(0, 0, localImageView.getMeasuredWidth(), localImageView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(localImageView.getDrawingCache());
        localImageView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Three or more digits use 24sp with -2 left padding, for example 120. Shorter values such as
     * 80 use 28sp. The bitmap is at least as large as the background image.
     */
    private Bitmap createBitmap(int paramInt) {
        TextView localTextView = new TextView(mContext);
        localTextView.setTextColor(Color.BLACK);
        localTextView.setGravity(Gravity.CENTER);
        localTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (paramInt > 99) {
            localTextView.setTextSize(24.0f);
            localTextView.setPadding(-2, 0, 0, 0);
        } else {
            localTextView.setTextSize(28.0f);
            localTextView.setPadding(0, 0, 0, 0);
        }
        localTextView.setText(String.valueOf(paramInt));
        Bitmap localBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231019);
        localTextView.setBackground(new BitmapDrawable(mContext.getResources(), localBitmap));
        localTextView.setDrawingCacheEnabled(true);
        localTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        localTextView.layout(0, 0, localTextView.getMeasuredWidth(), localTextView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(localTextView.getDrawingCache());
        localTextView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 创建图像
     *
     * @param param 文字
     * @return 图像
     */
    private Bitmap createBitmap(String param) {
        TextView localTextView = new TextView(mContext);
        localTextView.setTextColor(Color.BLACK);
        localTextView.setGravity(Gravity.CENTER);
        localTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A fixed 22sp regardless of text length, unlike the int overload.
        localTextView.setTextSize(22.0f);
        localTextView.setPadding(0, 0, 0, 0);
        localTextView.setText(param);
        Bitmap localBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231019);
        localTextView.setBackground(new BitmapDrawable(mContext.getResources(), localBitmap));
        localTextView.setDrawingCacheEnabled(true);
        localTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        localTextView.layout(0, 0, localTextView.getMeasuredWidth(), localTextView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(localTextView.getDrawingCache());
        localTextView.destroyDrawingCache();
        return bitmap;
    }

}
