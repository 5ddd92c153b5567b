package app.settings.config;

/**
 * Accepts a label argument and keeps nothing; the constructor body is empty.
 */
public class ConfigTag {
    public ConfigTag(String label) {
    }
}
