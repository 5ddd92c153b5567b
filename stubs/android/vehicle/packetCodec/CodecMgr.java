// Stand-in for the car's vehicle SDK (android.vehicle): codec of the @ForEncodeField fields of a packet (Parcel and bytes).
package android.vehicle.packetCodec;

import android.os.Parcel;
import android.vehicle.Packet;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.packetHelper.PacketMgr;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodecMgr {
    /** 每个包类的编码字段，按 Order 排好 */
    private static Map<Class<?>, List<Field>> sFields;

    public static synchronized void init() {
        if (sFields == null) {
            sFields = new ConcurrentHashMap<>();
        }
    }

    /**
     * 类及其父类中带 ForEncodeField 的字段，按 Order 从小到大
     */
    public static List<Field> getEncodeFields(Class<?> cls) {
        init();
        List<Field> fields = sFields.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Packet.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getAnnotation(ForEncodeField.class) != null) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fields.sort(Comparator.comparingInt(f -> f.getAnnotation(ForEncodeField.class).Order()));
            sFields.put(cls, fields);
        }
        return fields;
    }

    public static void writeToParcel(Parcel dest, Packet packet) throws IllegalAccessException {
        // 写出的包类登记到 PacketMgr，读回时才能按代码生成
        PacketMgr.initPakcet(packet.getClass());
        for (Field field : getEncodeFields(packet.getClass())) {
            Class<?> type = field.getType();
            if (type == byte.class) {
                dest.writeByte(field.getByte(packet));
            } else if (type == short.class) {
                dest.writeInt(field.getShort(packet));
            } else if (type == int.class) {
                dest.writeInt(field.getInt(packet));
            } else if (type == long.class) {
                dest.writeLong(field.getLong(packet));
            } else if (type == float.class) {
                dest.writeFloat(field.getFloat(packet));
            } else if (type == boolean.class) {
                dest.writeInt(field.getBoolean(packet) ? 1 : 0);
            } else if (type == byte[].class) {
                dest.writeByteArray((byte[]) field.get(packet));
            } else if (type == String.class) {
                dest.writeString((String) field.get(packet));
            } else {
                throw new IllegalArgumentException("unsupported field " + field);
            }
        }
    }

    /**
     * 按 writeToParcel 的顺序读回到 packet 的字段，返回 packet
     */
    public static Packet readFromParcel(Parcel in, Packet packet) throws IllegalAccessException {
        for (Field field : getEncodeFields(packet.getClass())) {
            Class<?> type = field.getType();
            if (type == byte.class) {
                field.setByte(packet, in.readByte());
            } else if (type == short.class) {
                field.setShort(packet, (short) in.readInt());
            } else if (type == int.class) {
                field.setInt(packet, in.readInt());
            } else if (type == long.class) {
                field.setLong(packet, in.readLong());
            } else if (type == float.class) {
                field.setFloat(packet, in.readFloat());
            } else if (type == boolean.class) {
                field.setBoolean(packet, in.readInt() != 0);
            } else if (type == byte[].class) {
                field.set(packet, in.createByteArray());
            } else if (type == String.class) {
                field.set(packet, in.readString());
            } else {
                throw new IllegalArgumentException("unsupported field " + field);
            }
        }
        return packet;
    }

    /**
     * 按 Order 顺序大端编码成字节：byte 1 字节，short 2，int 4，long 8，数组和字符串原样
     */
    public static byte[] encode(Packet packet) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Field field : getEncodeFields(packet.getClass())) {
                Class<?> type = field.getType();
                if (type == byte.class) {
                    out.writeByte(field.getByte(packet));
                } else if (type == short.class) {
                    out.writeShort(field.getShort(packet));
                } else if (type == int.class) {
                    out.writeInt(field.getInt(packet));
                } else if (type == long.class) {
                    out.writeLong(field.getLong(packet));
                } else if (type == float.class) {
                    out.writeFloat(field.getFloat(packet));
                } else if (type == boolean.class) {
                    out.writeBoolean(field.getBoolean(packet));
                } else if (type == byte[].class) {
                    byte[] data = (byte[]) field.get(packet);
                    if (data != null) {
                        out.write(data);
                    }
                } else if (type == String.class) {
                    String text = (String) field.get(packet);
                    if (text != null) {
                        out.write(text.getBytes());
                    }
                }
            }
        } catch (IllegalAccessException | IOException e) {
            e.printStackTrace();
            return null;
        }
        return bytes.toByteArray();
    }

    /**
     * 编码字段回到未设置：数值为 -1，布尔为 false，对象为 null
     */
    public static void resetFields(Packet packet) {
        try {
            for (Field field : getEncodeFields(packet.getClass())) {
                Class<?> type = field.getType();
                if (type == byte.class) {
                    field.setByte(packet, (byte) -1);
                } else if (type == short.class) {
                    field.setShort(packet, (short) -1);
                } else if (type == int.class) {
                    field.setInt(packet, -1);
                } else if (type == long.class) {
                    field.setLong(packet, -1L);
                } else if (type == float.class) {
                    field.setFloat(packet, -1f);
                } else if (type == boolean.class) {
                    field.setBoolean(packet, false);
                } else {
                    field.set(packet, null);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
