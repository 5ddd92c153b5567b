/*
 * Splits a DID notification of at least 38 bytes into fixed-width fields, read back to back from
 * offset 0, each named by its DID number. Multi-byte fields get fresh arrays copied from the
 * packet, and single bytes are stored as they are. The getters hand back these fields directly,
 * arrays included. Byte fields start at 0x80 and array fields at null, and they keep those values
 * until a decode succeeds.
 */
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 0x1fd)
public class DidInfo extends NotifyPacket {

    /**
     * Minimum packet length, equal to the summed widths 8+9+7+3+1+1+1+2+1+1+1+3 of the fields
     * before 0x115.
     */
    public static final int S_CODE_38 = 38;


    //VINCODE(0x100)
    public byte[] m_data0x100 = null;

    //HW_FINGERPRINT(0x101)
    public byte[] m_data0x101 = null;

    //LOGIN_CODE(0x102)
    public byte[] m_data0x102 = null;

    //FACTORY_LINE(0x103)
    public byte[] m_data0x103 = null;

    //TESTER_ID(0x104)
    public byte m_data0x104 = (byte)0x80;

    //CONFIG_CODE_INDIVIDUATION(0x105)
    public byte m_data0x105 = (byte)0x80;

    //CONFIG_CODE(0x106)
    public byte m_data0x106 = (byte) 0x80;

    //FBL_SERIAL(0x107)
    public byte[] m_data0x107 = null;

    //NAVIGATION_NUMBER(0x109)
    public byte m_data0x109 = (byte)0x80;

    //FBL_VERSION(0x112)
    public byte m_data0x112 = (byte)0x80;

    //APP_VERSION(0x113)
    public byte m_data0x113 = (byte)0x80;

    //VC_CODE(0x114)
    public byte[] m_data0x114 = null;

    //BCM_CONFIG(0x115)
    public byte mData0x115 = (byte)0x80;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {

        // Read cursor: every step copies or reads at nIndex and then advances it by exactly that
        // field's width, so the order of the blocks below is the wire order.
        int nIndex = 0;
        if (!checkInput(data, S_CODE_38)) return null;

        // 0x100 takes bytes 0 to 7.
        m_data0x100 = new byte[8];
        System.arraycopy(data, nIndex, m_data0x100, 0, 8);
        nIndex += 8;

        // Offsets so far: 0x101 starts at 8, 0x102 at 17 and 0x103 at 24, and the single bytes
        // 0x104 to 0x106 then sit at 27, 28 and 29.
        m_data0x101 = new byte[9];
        System.arraycopy(data, nIndex, m_data0x101, 0, 9);
        nIndex += 9;

        m_data0x102 = new byte[7];
        System.arraycopy(data, nIndex, m_data0x102, 0, 7);
        nIndex += 7;

        m_data0x103 = new byte[3];
        System.arraycopy(data, nIndex, m_data0x103, 0, 3);
        nIndex += 3;

        m_data0x104 = data[nIndex];
        nIndex += 1;

        m_data0x105 = data[nIndex];
        nIndex += 1;

        m_data0x106 = data[nIndex];
        nIndex += 1;

        // 0x107 takes 30 and 31, then 0x109, 0x112 and 0x113 take 32, 33 and 34, and 0x114 takes
        // 35 to 37.
        m_data0x107 = new byte[2];
        System.arraycopy(data, nIndex, m_data0x107, 0, 2);
        nIndex += 2;

        m_data0x109 = data[nIndex];
        nIndex += 1;

        m_data0x112 = data[nIndex];
        nIndex += 1;

        m_data0x113 = data[nIndex];
        nIndex += 1;

        m_data0x114 = new byte[3];
        System.arraycopy(data, nIndex, m_data0x114, 0, 3);
        nIndex += 3;

        // 0x115 lies one byte past the checked length
        if (data.length > nIndex) {
            // nIndex is 38 here, so a 38-byte packet leaves mData0x115 at its earlier value, which
            // is 0x80 on a new object.
            mData0x115 = data[nIndex];
        }

        return this;
    }

    /**
     * Returns the array itself, so any change a caller makes shows up in this packet.
     */
    public byte[] getData0x100() {
        return m_data0x100;
    }

    public byte[] getData0x101() {
        return m_data0x101;
    }

    public byte[] getData0x102() {
        return m_data0x102;
    }

    public byte[] getData0x103() {
        return m_data0x103;
    }

    public byte getData0x104() {
        return m_data0x104;
    }

    public byte getData0x105() {
        return m_data0x105;
    }

    public byte getData0x106() {
        return m_data0x106;
    }

    public byte[] getData0x107() {
        return m_data0x107;
    }

    public byte getData0x109() {
        return m_data0x109;
    }

    public byte getData0x112(){
        return m_data0x112;
    }

    public byte getData0x113(){
        return m_data0x113;
    }

    public byte[] getData0x114(){
        return m_data0x114;
    }

    public byte getData0x115(){
        return mData0x115;
    }
}
