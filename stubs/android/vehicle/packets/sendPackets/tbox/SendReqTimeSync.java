// Stand-in for the car's vehicle SDK (android.vehicle): request to sync the MCU clock with this unit's time.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

import java.util.Calendar;

/** 同步时间 触发回包 ClockSyncInfo */
@ForTransact(value = 10303, isSendPacket = true)
public class SendReqTimeSync extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteYear = 0; // 年-2000
    @ForEncodeField(Order = 2)
    public byte m_byteMonth = 1; // 1~12
    @ForEncodeField(Order = 3)
    public byte m_byteDay = 1; // 1~31
    @ForEncodeField(Order = 4)
    public byte m_byteHour = 0; // 0~23
    @ForEncodeField(Order = 5)
    public byte m_byteMin = 0; // 0~59
    @ForEncodeField(Order = 6)
    public byte m_byteSec = 0; // 0~59

    @Override
    public void init() {
    }

    /**
     * 取当前本地时间
     */
    public void setTime() {
        Calendar now = Calendar.getInstance();
        m_byteYear = (byte) (now.get(Calendar.YEAR) - 2000);
        m_byteMonth = (byte) (now.get(Calendar.MONTH) + 1);
        m_byteDay = (byte) now.get(Calendar.DAY_OF_MONTH);
        m_byteHour = (byte) now.get(Calendar.HOUR_OF_DAY);
        m_byteMin = (byte) now.get(Calendar.MINUTE);
        m_byteSec = (byte) now.get(Calendar.SECOND);
    }
}
