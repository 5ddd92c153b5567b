package app.settings.json;

import com.selmevan.customscreen.lite.settings.SettingsActivity;
import com.selmevan.customscreen.lite.settings.bean.CarDefaultConfBean;

import java.util.List;

/**
 * The fragment argument is not stored; only the List<CarDefaultConfBean> type argument is added.
 */
public class CarConfigTypeToken extends c.g.b.y.a_2<List<CarDefaultConfBean>> {
    public CarConfigTypeToken(SettingsActivity.SettingsFragment fragment) {
    }
}
