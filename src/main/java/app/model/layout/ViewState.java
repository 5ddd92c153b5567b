package app.model.layout;

public class ViewState {
    public final int mode;
    public final float alpha;
    public final boolean enabled;
    public final int dpi;
    public final float size;

    /**
     * Parameter order puts size before dpi, unlike the field order.
     */
    public ViewState(int mode, float alpha, float size, int dpi, boolean enabled) {
        this.mode = mode;
        this.alpha = alpha;
        this.size = size;
        this.dpi = dpi;
        this.enabled = enabled;
    }
}
