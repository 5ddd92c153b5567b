package app.model.layout;

/**
 * Immutable holder for a single int value, set once by the constructor.
 */
public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
