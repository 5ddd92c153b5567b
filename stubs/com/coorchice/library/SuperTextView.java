// Stand-in for the SuperTextView library (com.coorchice.library): a TextView drawing a rounded solid background and one state drawable.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class SuperTextView extends TextView {

    /**
     * Side of the view the state drawable sits on, centred vertically.
     */
    public enum DrawableMode {
        /**
         * Only LEFT and RIGHT exist here, while the library's DrawableMode also offers TOP,
         * BOTTOM, CENTER, FILL and the corner placements.
         */
        LEFT,
        RIGHT,
    }

    /**
     * Whether the state drawable is drawn under (BEFORE_TEXT) or over (AFTER_TEXT) the text.
     */
    public enum DrawableLayer {
        BEFORE_TEXT,
        AFTER_TEXT,
    }

    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float corner;
    private int solid;
    private Drawable drawable;
    private float drawableWidth;
    private float drawableHeight;
    private float drawablePaddingLeft;
    private DrawableMode stateDrawableMode = DrawableMode.LEFT;
    private DrawableLayer stateDrawableLayer = DrawableLayer.BEFORE_TEXT;
    private boolean showState;

    /**
     * This is the only constructor here, unlike the library, which also takes an AttributeSet, so
     * this stub cannot be inflated from layout XML.
     */
    public SuperTextView(Context context) {
        super(context);
        solidPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The setters here return nothing, whereas the library's setters return the view itself for
     * chaining.
     */
    public void setCorner(float corner) {
        this.corner = corner;
        invalidate();
    }

    public void setSolid(int solid) {
        this.solid = solid;
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setDrawable(Bitmap bitmap) {
        setDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setDrawableWidth(float width) {
        drawableWidth = width;
        invalidate();
    }

    public void setDrawableHeight(float height) {
        drawableHeight = height;
        invalidate();
    }

    /**
     * Horizontal offset of the drawable from its side's edge (negative moves it left).
     */
    public void setDrawablePaddingLeft(float paddingLeft) {
        drawablePaddingLeft = paddingLeft;
        invalidate();
    }

    public void setStateDrawableMode(DrawableMode mode) {
        stateDrawableMode = mode;
        invalidate();
    }

    public void setStateDrawableLayer(DrawableLayer layer) {
        stateDrawableLayer = layer;
        invalidate();
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (solid != 0) {
            solidPaint.setColor(solid);
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), corner, corner, solidPaint);
        }
        boolean drawState = showState && drawable != null;
        if (drawState && stateDrawableLayer == DrawableLayer.BEFORE_TEXT) {
            drawStateDrawable(canvas);
        }
        super.onDraw(canvas);
        if (drawState && stateDrawableLayer == DrawableLayer.AFTER_TEXT) {
            drawStateDrawable(canvas);
        }
    }

    private void drawStateDrawable(Canvas canvas) {
        float left = stateDrawableMode == DrawableMode.LEFT
                ? drawablePaddingLeft
                : getWidth() - drawableWidth + drawablePaddingLeft;
        float top = (getHeight() - drawableHeight) / 2;
        drawable.setBounds((int) left, (int) top, (int) (left + drawableWidth), (int) (top + drawableHeight));
        drawable.draw(canvas);
    }
}
