/*
 * Holds one text string in a public field that the constructor sets.
 */
package app.presentation.data;

public class LabelHolder {

    public String text;

    public LabelHolder(String text) {
        this.text = text;
    }

}
