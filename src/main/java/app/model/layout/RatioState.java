package app.model.layout;

public class RatioState {
    public final float ratio;
    public boolean enabled;

    /**
     * enabled starts from eyeMode and stays reassignable, while ratio is fixed.
     */
    public RatioState(float ratio, boolean eyeMode) {
        this.ratio = ratio;
        this.enabled = eyeMode;
    }
}
