package app.model.layout;

public class Bounds {
    /**
     * Instances hold no state; none of the five arguments is stored.
     */
    public Bounds(int left, int top, int right, int bottom, int weight) {
    }
}
