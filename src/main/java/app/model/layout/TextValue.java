package app.model.layout;

/**
 * Immutable holder for one string, set at construction; a null is stored as given.
 */
public class TextValue {
    public final String text;

    public TextValue(String text) {
        this.text = text;
    }
}
