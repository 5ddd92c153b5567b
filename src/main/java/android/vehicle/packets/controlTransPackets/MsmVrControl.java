/*
 * Builds a seat-adjustment voice-control packet (transaction 1020). Each setter calls init(),
 * writes one direction, level or stop byte as an enum ordinal or as 0/1, and marks the packet
 * valid. setPos and setStop also raise m_bNeedSayMsg, which isNeedSayMsg reports. Byte fields
 * start at -1, and getSeatRise returns that value as null.
 */
package android.vehicle.packets.controlTransPackets;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.utils.AssertUtils;

/**
 * 座椅调节
 */

@ForTransact(value = 1020, isTransPacket = true, isCanMissPacket = false)
public class MsmVrControl extends VrControlTransPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteSeatForward = 0xFFFFFFFF;
    @ForEncodeField(Order = 2)
    public byte m_byteSeatRise = 0xFFFFFFFF;
    @ForEncodeField(Order = 3)
    public byte m_byteBackForward = 0xFFFFFFFF;
    @ForEncodeField(Order = 4)
    public byte m_bytePos = 0xFFFFFFFF;
    @ForEncodeField(Order = 5)
    public byte m_byteStop = 0xFFFFFFFF;
    @ForEncodeField(Order = 6)
    public byte m_byteType = 0xFFFFFFFF;

    public static final int DRIVE_GEAR = 0X0C;
    public static final int PARK_GEAR = 0X0D;
    public static final int REVERSE_GEAR = 0X0E;
    public static final int NEUTRAL_GEAR = 0X0F;

    /**
     * Only setPos and setStop set this flag, and no method in this class clears it.
     */
    public boolean m_bNeedSayMsg = false;

    public enum DIR_FORWARD_BACK{
        Forward,
        Back,
    }

    public enum DIR_UP_DOWN{
        Up,
        Down,
    }

    public enum POS_LEVEL{
        Off,
        Level1,
        Level2,
        Level3,
    }

    public MsmVrControl() {
        m_bNeedSyncSend = true;
    }

    //座椅前后
    public boolean setSeatForward(DIR_FORWARD_BACK direction) {
        init();
        // The value comes from enum order: Forward is 0 and Back is 1.
        m_byteSeatForward = (byte) direction.ordinal();
        m_bIsValidPacket = true;
        return  true;
    }

    //座椅升降
    public boolean setSeatRise(DIR_UP_DOWN direction) {
        init();
        // The value comes from enum order: Up is 0 and Down is 1.
        m_byteSeatRise = (byte) direction.ordinal();
        m_bIsValidPacket = true;
        return  true;
    }

    /**
     * Returns null while the rise byte is still -1, meaning setSeatRise has not written it.
     */
    public Integer getSeatRise() {
        if (!AssertUtils.softCheckReturn(m_byteSeatRise != 0xFFFFFFFF)) {
            return null;
        }

        return (int) m_byteSeatRise;
    }

    //靠背前后
    public boolean setBackForward(DIR_FORWARD_BACK direction) {
        init();
        m_byteBackForward = (byte) direction.ordinal();
        m_bIsValidPacket = true;
        return true;
    }

    //位置档位
    public boolean setPos(POS_LEVEL level) {
        init();
        // The value comes from enum order, from Off as 0 through Level3 as 3.
        m_bytePos = (byte) level.ordinal();
        m_bIsValidPacket = true;
        m_bNeedSayMsg = true;
        return  true;
    }

    //停正在移动的座椅
    public boolean setStop(boolean isStop) {
        init();
        // 1 requests a stop and 0 does not.
        m_byteStop = (byte) (isStop ? 1 : 0);
        m_bIsValidPacket = true;
        m_bNeedSayMsg = true;
        return  true;
    }

    public boolean isNeedSayMsg() {
        return m_bNeedSayMsg;
    }
}
