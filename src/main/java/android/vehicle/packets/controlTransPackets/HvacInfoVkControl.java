/*
 * Builds a button-press control message for the climate system, with sixteen byte fields numbered
 * 1 to 16 by @ForEncodeField. Each press method writes 1 (pressed) or -1 (released) into one field
 * and sets m_bIsValidPacket, and most of them call init() first. The temperature and fan-speed
 * setters take a different path. They range-check a value, store it in the temp-add or fan-add
 * field, and record in mType which command the value belongs to. An out-of-range value is logged,
 * and the setter returns false without touching the packet.
 */
package android.vehicle.packets.controlTransPackets;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.ControlTransPacket;
import android.vehicle.utils.FloatUtils;

import com.vehicle.common.log.LogUtils;

/**
 * 空调oid消息
 */
@ForTransact(value = 1011, isTransPacket = true)
public class HvacInfoVkControl extends ControlTransPacket {
    /**
     * Bounds in whole degrees Celsius and fan steps, checked by setTemp and setWndSpd; both ends
     * are inclusive.
     */
    public static final int MIN_TEMP = 18;
    public static final int MAX_TEMP = 32;
    public static final int MIN_WIND_SPD = 1;
    public static final int MAX_WIND_SPD = 7;

    /**
     * Command-type codes stored in mType; the setters below write the *_SET codes 3, 4 and 5.
     */
    public static final int TYPE_DRV_ADD_SUB = 0;//主驾温度
    public static final int TYPE_PSG_ADD_SUB = 1;//副驾温度
    public static final int TYPE_REAR_ADD_SUB = 2;//后排温度
    public static final int TYPE_DRV_SET = 3;//主驾温度
    public static final int TYPE_PSG_SET = 4;//副驾温度
    public static final int TYPE_REAR_SET = 5;//后排温度
    public static final int TYPE_FRONT = 10;//前排
    public static final int TYPE_REAR = 11;//后排

    /**
     * Every field starts at -1, the same value the press methods write for a released button; 1
     * marks a press.
     */
    @ForEncodeField(Order = 1)
    public byte m_byteOff = -1;
    @ForEncodeField(Order = 2)
    public byte m_byteTempAdd = -1;
    @ForEncodeField(Order = 3)
    public byte m_byteTempSub = -1;
    @ForEncodeField(Order = 4)
    public byte m_byteWndSpdAdd = -1;
    @ForEncodeField(Order = 5)
    public byte m_byteWndSpdSub = -1;
    @ForEncodeField(Order = 6)
    public byte m_byteCirMode = -1;
    @ForEncodeField(Order = 7)
    public byte m_byteAutoMode = -1;
    @ForEncodeField(Order = 8)
    public byte m_byteFrontDefrost = -1;
    @ForEncodeField(Order = 9)
    public byte m_byteRearDefrost = -1;
    @ForEncodeField(Order = 10)
    public byte m_byteWndMode = -1;
    @ForEncodeField(Order = 11)
    public byte m_byteAcMode = -1;
    @ForEncodeField(Order = 12)
    public byte m_byteIonMode = -1;
    @ForEncodeField(Order = 13)
    public byte mDualMode = -1;  //一体
    @ForEncodeField(Order = 14)
    public byte mTripleMode = -1;  //三区
    @ForEncodeField(Order = 15)
    public byte mRearMode = -1;//后排
    @ForEncodeField(Order = 16)
    public byte mType = -1;  //按下之外的命令

    /**
     * 开启关闭空调
     */
    public void pressOff(boolean pressed) {
        init();
        m_byteOff = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 开启关闭一体化按钮
     */
    public void pressDualMode(boolean pressed) {
        init();
        mDualMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 开启关闭trip三温区按钮
     */
    public void pressTripleMode(boolean pressed) {
        init();
        mTripleMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 开启关闭rear后排按钮
     */
    public void pressRearMode(boolean pressed) {
        init();
        mRearMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 温度加
     */
    public void pressTempAdd(boolean pressed) {
        init();
        m_byteTempAdd = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 温度减
     */
    public void pressTempSub(boolean pressed) {
        init();
        m_byteTempSub = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 风速加
     */
    public void pressWndSpdAdd(boolean pressed) {
        init();
        m_byteWndSpdAdd = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 风速减
     */
    public void pressWndSpdSub(boolean pressed) {
        init();
        m_byteWndSpdSub = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 内循环按钮
     */
    public void pressCirMode(boolean pressed) {
        // Unlike the press methods above, this one and the next four skip init(), so fields
        // already set on this packet stay as they are.
        m_byteCirMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 自动模式
     */
    public void pressAutoMode(boolean pressed) {
        m_byteAutoMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 前窗除霜
     */
    public void pressFrontDefrost(boolean pressed) {
        m_byteFrontDefrost = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 后窗除霜
     */
    public void pressRearDefrost(boolean pressed) {
        m_byteRearDefrost = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 风口设定
     */
    public void pressWndMode(boolean pressed) {
        m_byteWndMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * a/c mode
     */
    public void pressAcMode(boolean pressed) {
        init();
        m_byteAcMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * ion mode
     */
    public void pressIonMode(boolean pressed) {
        init();
        m_byteIonMode = pressed ? (byte) 1 : (byte) -1;
        m_bIsValidPacket = true;
    }

    /**
     * 设置温度点
     */
    private boolean setTemp(float temp, int type) {
        // The value FloatUtils gives at accuracy 1 is scaled by ten and truncated to int, so the
        // range check works in tenths: 18.0 to 32.0 inclusive is 180 to 320.
        int tempX10 = (int) (FloatUtils.getFloatAtAccuracy(temp, 1) * 10);
        if (tempX10 > MAX_TEMP * 10 || tempX10 < MIN_TEMP * 10) {
            LogUtils.log("temp input out of limit, cmd type : ", type, HvacInfoVkControl.class.getSimpleName());
            return false;
        }

        init();
        // Encodes half-degree steps from 18: 22.5 gives (225-180)/5 = 9 and 32.0 gives 28, so the
        // result fits a byte; a tenth that is not a multiple of 5 is truncated, so 22.7 also gives
        // 9.
        int resultTemp = (tempX10 - 180) / 5;
        // The set point is carried in the temp-add field, and mType marks it as a set command for
        // driver, passenger or rear rather than a press.
        m_byteTempAdd = (byte) resultTemp;
        mType = (byte) type;
        m_bIsValidPacket = true;
        return true;
    }

    /**
     * 设置主驾驶温度, 摄氏度
     */
    public boolean setDrvTemp(float temp) {
        return setTemp(temp, TYPE_DRV_SET);
    }

    /**
     * 设置副驾驶温度, 摄氏度
     */
    public boolean setPsgTemp(float temp) {
        return setTemp(temp, TYPE_PSG_SET);
    }

    /**
     * 设置后排温度, 摄氏度
     */
    public boolean setRearTemp(float temp) {
        return setTemp(temp, TYPE_REAR_SET);
    }

    private boolean setWndSpd(byte wndSpd, int type) {
        // Accepts 1 to 7 inclusive; the byte goes straight into the fan-add field with no further
        // encoding.
        if (wndSpd > MAX_WIND_SPD || wndSpd < MIN_WIND_SPD) {
            LogUtils.log("spd input out of limit, cmd type : ", type, HvacInfoVkControl.class.getSimpleName());
            return false;
        }

        init();
        m_byteWndSpdAdd = wndSpd;
        mType = (byte) type;
        m_bIsValidPacket = true;
        return true;
    }

    /**
     * 设置前排风速
     *
     * @param wndSpd 1-7
     */
    public boolean setFrontWndSpd(byte wndSpd) {
        // Front speed is tagged with TYPE_DRV_SET (3), the same code setDrvTemp uses, so mType
        // alone does not separate them; which field holds the value does.
        return setWndSpd(wndSpd, TYPE_DRV_SET);
    }

    /**
     * 设置后排风速
     *
     * @param wndSpd 1-7
     */
    public boolean setRearWndSpd(byte wndSpd) {
        // Rear speed is tagged with TYPE_PSG_SET (4), the same code setPsgTemp uses.
        return setWndSpd(wndSpd, TYPE_PSG_SET);
    }

    public void setType(int type) {
        // Writes mType directly, without init() and without setting m_bIsValidPacket, so it
        // changes only the command type of a packet already filled in; the int is narrowed to a
        // byte.
        this.mType = (byte) type;
    }
}
