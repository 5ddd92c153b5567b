/*
 * Base for protocol packets that encode to and decode from byte arrays and also travel over binder
 * as Parcelables. Subclasses supply encode and init and override decode. The class's ForTransact
 * value is written as a leading int before CodecMgr writes the fields, and CREATOR passes reading
 * to PacketMgr. The helpers check input length and value ranges, logging and returning false or a
 * default on bad input, and use reflection to log and compare subclass fields.
 */
package android.vehicle;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packetCodec.CodecMgr;
import android.vehicle.packetHelper.PacketMgr;

import java.lang.reflect.Field;

public abstract class Packet implements Parcelable {

    /**
     * Single-bit masks whose suffix is the hex value, e.g. MASKX10 = 0x10 = 16 and MASKX100 =
     * 0x100 = 256.
     */
    public static final int MASKX1 = 0b1;
    public static final int MASKX2 = 0b10;
    public static final int MASKX4 = 0b100;
    public static final int MASKX8 = 0b1000;
    public static final int MASKX10 = 0b10000;
    public static final int MASKX20 = 0b100000;
    public static final int MASKX40 = 0b1000000;
    public static final int MASKX80 = 0b10000000;
    public static final int MASKX100 = 0b100000000;
    /**
     * Suffixes are the hex value too, e.g. S_CODE_X18 = 0x18 = 24 and S_CODE_XE0 = 0xE0 = 224.
     */
    public static final int S_CODE_X0 = 0;
    public static final int S_CODE_X3 = 3;
    public static final int S_CODE_X5 = 5;
    public static final int S_CODE_X6 = 6;
    public static final int S_CODE_XC = 12;
    public static final int S_CODE_X18 = 24;
    public static final int S_CODE_X30 = 48;
    public static final int S_CODE_X60 = 96;
    public static final int S_CODE_XC0 = 192;
    public static final int S_CODE_XE0 = 224;
    public static final int OFFSET_DATA = 0;
    /**
     * Reading a Packet from a Parcel is handed entirely to PacketMgr, which builds the concrete
     * subclass.
     */
    public static final Creator<Packet> CREATOR = new Creator<Packet>() {
		@Override
		public Packet createFromParcel(Parcel in) {
			return PacketMgr.unPackFromParcel(in);
		}
		@Override
		public Packet[] newArray(int size) {
			return null;
		}
		
	};
		
    /**
     * True when data has at least size bytes; e.g. a 4-byte array with size 5 gives false. Unlike
     * checkInput, null data throws NullPointerException.
     */
    public boolean checkDecodeInputData(byte[] data, int size) {
        if (data.length < size) {
            Log.e(getClass().getSimpleName(), "decode input byte over limit, please check the protocol is correct");
            return false;
        }else{
            return true;
        }
    }
    /**
     * The base decode returns null, and the two-argument form ignores reUse unless a subclass
     * overrides it.
     */
    public Packet decode(byte[] data) {
        return null;
    }
    public Packet decode(byte[] data,Packet reUse) {
        return decode(data);
    }
    public abstract byte[] encode();
    public abstract void init();
    
    public void processData() {
        // 需要处理的数据，各子类自己实现
    }

    /**
     * Null-tolerant length check: null data or fewer than size bytes gives false with a log.
     */
    public final boolean checkInput(byte[] data, int size) {
        if (data == null || data.length < size) {
            Log.e(getClass().getSimpleName(), " input err ");
            return false;
        }
        return true;
    }

    /**
     * Only 0 and 1 are accepted. For example, 2 gives defaultValue rather than true.
     */
    public final boolean getValidBoolean(int val, boolean defaultValue) {
        return isValidInt(val, 0, 1) ? val != 0 : defaultValue;
    }

    /**
     * Bounds are inclusive; e.g. val 7 with low 0 and high 5 logs and returns defaultValue, while
     * 5 is returned unchanged.
     */
    public final int getValidInt(int val, int low, int high, int defaultValue) {
        return isValidInt(val, low, high) ? val : defaultValue;
    }

    public final boolean isValidInt(int val, int low, int high) {
        if (val <= high && val >= low) {
            return true;
        }
        Log.e(getClass().getSimpleName(), " is not valid int ");
        return false;
    }

    /**
     * Returns the ForTransact value instead of parcel content flags, or -1 when the annotation is
     * absent.
     */
    @Override
    public int describeContents() {
        ForTransact annotation = getClass().getAnnotation(ForTransact.class);
        if (annotation == null) {
            Log.e(getClass().getSimpleName(), "describeContents ForTransact is null!");
            return -1;
        }
        return annotation.value();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ForTransact annotation = getClass().getAnnotation(ForTransact.class);
        if (annotation == null) {
            Log.e(getClass().getSimpleName(), "writeToParcel Parcel is null !");
            return;
        }
        // The type id goes first so the reader can pick the class before the fields. If CodecMgr
        // throws, the exception is swallowed and the parcel may hold only this id.
        dest.writeInt(annotation.value());
        try {
            CodecMgr.writeToParcel(dest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only for loggable ForTransact classes. It walks from the concrete class up to, but not
     * including, Packet, so Packet's own fields are never printed.
     */
    public void printMethod() throws IllegalAccessException {
        Class<?> clazz = getClass();
        StringBuilder sb = new StringBuilder();
        ForTransact annotation = getClass().getAnnotation(ForTransact.class);
        if (annotation == null || !annotation.isLoggable()) {
            return;
        }
        do {
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                Object val = field.get(this);
                sb.append(field.getName() + " = " + val + " ");
            }
            clazz = clazz.getSuperclass();
        } while (!clazz.equals(Packet.class));
        Log.d(getClass().getSimpleName(), sb.toString());
    }

    /**
     * Fills or builds a packet from pin through CodecMgr, using this as the target; any exception
     * gives null.
     */
    public Packet createFromParcel(Parcel pin) {
        Packet packet = null;
        try {
            packet = CodecMgr.readFromParcel(pin, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * this method will compare all fields Declare in child class of Packet.
     *
     * @param packet if packet is null ,then return false.
     */
    public boolean equalPacket(Packet packet) {
        // Requires the exact same class and compares only fields declared on that class, not
        // inherited ones. Field.get boxes primitives, so they compare by value, but array fields
        // compare by reference through Object.equals.
        if (packet == null || !packet.getClass().equals(this.getClass()))
            return false;
        if (packet != this) {
            for (Field field : this.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    if (!(field.get(this) == field.get(packet) || field.get(this) != null && field.get(this).equals(field.get(packet)))) {
                        return false;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }
}
