// Stand-in for the car's vehicle SDK (android.vehicle): enum helpers.
package android.vehicle.utils;

public class EnumUtils {

    /**
     * 按序号取枚举值，越界返回 null
     */
    public static <T extends Enum<T>> T intToEnum(int ordinal, T[] values) {
        if (ordinal < 0 || ordinal >= values.length) {
            return null;
        }
        return values[ordinal];
    }
}
