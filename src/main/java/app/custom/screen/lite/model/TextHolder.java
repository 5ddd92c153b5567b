/*
 * Holds one string in a public field that callers read and replace directly.
 */
package app.custom.screen.lite.model;

public class TextHolder {

    public String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
