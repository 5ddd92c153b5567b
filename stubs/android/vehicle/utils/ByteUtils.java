// Stand-in for the car's vehicle SDK (android.vehicle): byte helpers.
package android.vehicle.utils;

public class ByteUtils {

    /**
     * 无符号读取一个字节，0xFF 为 255
     */
    public static int ByteToInt(byte b) {
        return b & 0xFF;
    }
}
