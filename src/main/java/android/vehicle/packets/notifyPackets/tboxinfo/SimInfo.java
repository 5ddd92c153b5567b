/*
 * Splits a 50-byte SIM notification into three text fields laid end to end: ICCID in bytes 0 to
 * 19, IMSI in 20 to 34 and IMEI in 35 to 49.
 */
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.StringUtils;

@ForTransact(value = 0x1f7)
public class SimInfo  extends NotifyPacket {

    public String m_strICCID;
    public String m_strIMSI;
    public String m_strIMEI;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        // 50 is the summed width 20+15+15, and the offsets below must stay in step with it.
        if (!checkInput(data, 50)) return null;

        m_strICCID = StringUtils.byteToString(data, 0, 20);
        m_strIMSI = StringUtils.byteToString(data, 20, 15);
        m_strIMEI = StringUtils.byteToString(data, 35, 15);

        return this;
    }

    public String getICCID() {
        return m_strICCID;
    }

    public String getIMSI() {
        return m_strIMSI;
    }

    public String getIMEI() {
        return m_strIMEI;
    }

}
