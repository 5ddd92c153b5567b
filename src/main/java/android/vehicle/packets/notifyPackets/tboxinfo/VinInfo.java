/*
 * Splits a 52-byte notification into three text fields: VIN in bytes 0 to 16, device id in 17 to
 * 36 and IMEI in 37 to 51.
 */
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.StringUtils;

@ForTransact(value = 0x1f9)
public class VinInfo extends NotifyPacket {

    public String m_strVin;
    public String m_strDeviceId;
    public String m_strIMEI;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        // 52 is 17+20+15, and each field starts where the previous one ends, so changing one width
        // shifts every later offset.
        if (!checkInput(data, 52)) return null;

        m_strVin = StringUtils.byteToString(data, 0, 17);
        m_strDeviceId = StringUtils.byteToString(data, 17, 20);
        m_strIMEI = StringUtils.byteToString(data, 37, 15);

        return this;
    }

    public String getVin() {
        return m_strVin;
    }

    public String getDeviceId() {
        return m_strDeviceId;
    }

    public String getIMEI() {
        return m_strIMEI;
    }

}
