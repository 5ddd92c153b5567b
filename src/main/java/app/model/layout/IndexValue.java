package app.model.layout;

/**
 * Immutable holder for one int index, fixed when the object is constructed.
 */
public class IndexValue {
    public final int index;

    public IndexValue(int index) {
        this.index = index;
    }
}
