package app.settings.json;

import com.google.gson.reflect.TypeToken;
import com.selmevan.customscreen.lite.settings.SettingsActivity;
import com.selmevan.customscreen.lite.settings.bean.CarDefaultConfBean;

import java.util.List;

/**
 * Gson TypeToken subclass that captures List<CarDefaultConfBean>, so Gson can parse a JSON array
 * into that list type; the fragment argument is not kept.
 */
public class CarConfigTypeToken extends TypeToken<List<CarDefaultConfBean>> {
    public CarConfigTypeToken(SettingsActivity.SettingsFragment fragment) {
    }
}
