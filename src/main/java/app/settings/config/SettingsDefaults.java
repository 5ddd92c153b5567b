package app.settings.config;

/**
 * Declares no fields or methods, so only the implicit no-argument constructor exists.
 */
public class SettingsDefaults {
}
