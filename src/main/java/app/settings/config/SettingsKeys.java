package app.settings.config;

/**
 * Has no fields or methods; the compiler-supplied default constructor is its only member.
 */
public class SettingsKeys {
}
