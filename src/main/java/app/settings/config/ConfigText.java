package app.settings.config;

/**
 * Mutable holder for a single text string, set by the constructor and reassignable.
 */
public class ConfigText {
    public String text;

    public ConfigText(String text) {
        this.text = text;
    }
}
