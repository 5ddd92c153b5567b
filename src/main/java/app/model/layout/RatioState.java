package app.model.layout;

public class RatioState {
    public final float voltage;
    public boolean volLowWarn;

    /**
     * volLowWarn starts from warn and stays reassignable, while voltage is fixed.
     */
    public RatioState(float voltage, boolean warn) {
        this.voltage = voltage;
        this.volLowWarn = warn;
    }
}
