// Stand-in for the car's vehicle SDK (android.vehicle): float helpers.
package android.vehicle.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatUtils {

    /**
     * 四舍五入保留 accuracy 位小数，22.45f 保留 1 位为 22.5f
     */
    public static float getFloatAtAccuracy(float value, int accuracy) {
        return new BigDecimal(Float.toString(value)).setScale(accuracy, RoundingMode.HALF_UP).floatValue();
    }
}
