package app.settings.config;

/**
 * Mutable holder for one string value, set on construction and open to reassignment.
 */
public class ConfigValue {
    public String value;

    public ConfigValue(String value) {
        this.value = value;
    }
}
