// Stand-in for the car's vehicle SDK (android.vehicle): class helpers.
package android.vehicle.utils;

public class ClassUtils {

    /**
     * cls 是否为 base 本身或其子类
     */
    public static boolean isExtends(Class<?> cls, Class<?> base) {
        return base.isAssignableFrom(cls);
    }
}
