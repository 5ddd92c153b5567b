/*
 * Decodes an MCU software info notification of at least 8 bytes into the hardware version (byte
 * 2), software version (byte 5), project number (byte 6) and a display text starting at byte 7;
 * bytes 0, 1, 3 and 4 are skipped.
 */
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(value = 0x1f5)
public class McuSoftwareInfo extends NotifyPacket {

    /**
     * Integer.MIN_VALUE marks a version field that no decode has filled.
     */
    public int m_nVerHardware = Integer.MIN_VALUE;
    public int m_nVerSoftware = Integer.MIN_VALUE;
    public int m_nInfoProject = Integer.MIN_VALUE;
    public String m_strInfoShow ;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        if (!checkInput(data, 8)) return null;

        m_nVerHardware = ByteUtils.ByteToInt(data[2]);
        m_nVerSoftware = ByteUtils.ByteToInt(data[5]);
        m_nInfoProject = ByteUtils.ByteToInt(data[6]);

        int start = 7;
        // If no zero byte follows, the text takes every byte from 7 to the end.
        int nIndex = data.length - start;
        int length = data.length;

        // the info text ends at the first zero byte, or at the end of the data
        for(int i = start; i<length; i++){

            if(data[i] == 0x00){
                // A zero at index 7 gives an empty string; a zero at index 10 keeps three bytes.
                nIndex =  i-7;
                break;
            }
        }
        // The text uses the platform default charset.
        m_strInfoShow = new String(data, start, nIndex);

        return this;
    }

    public int getVerHardware() {
        return m_nVerHardware;
    }

    public int getVerSoftware() {
        return m_nVerSoftware;
    }

    public int getInfoProject() {
        return m_nInfoProject;
    }

    public String  getInfoShow() {
        return m_strInfoShow;
    }


}
