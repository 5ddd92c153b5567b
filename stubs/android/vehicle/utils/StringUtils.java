// Stand-in for the car's vehicle SDK (android.vehicle): string helpers.
package android.vehicle.utils;

public class StringUtils {

    /**
     * 从 offset 起取 count 个字节转成字符串
     */
    public static String byteToString(byte[] data, int offset, int count) {
        return new String(data, offset, count);
    }
}
