package app.model.layout;

/**
 * Holds one string, taken from the constructor's label and reassignable afterwards.
 */
public class MutableText {
    public String text;

    public MutableText(String label) {
        this.text = label;
    }
}
