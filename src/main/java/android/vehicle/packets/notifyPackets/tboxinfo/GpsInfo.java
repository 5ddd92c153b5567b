/*
 * Decodes a 19-byte GNSS info notification into a positioning mode, a receiver chip and a 17-byte
 * version string. Invalid mode or chip bytes fall back to the values of the earlier packet passed
 * in when it is a GpsInfo, and otherwise to this object's current ones.
 */
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.EnumUtils;
import android.vehicle.utils.StringUtils;

@ForTransact(value = 0x1fb, policyValidate = 1)
public class GpsInfo extends NotifyPacket {

    public static enum LOC_MODE {
        Gps,
        BeiDou,
        Gps_BeiDow
    }

    public static enum LOC_CHIP {
        UBlox_Gps_Neo_6M_0_001,
        UBlox_Beidou_Neo_M8n,
        CoreStar_Beidou_Um220_III_Nv
    }

    /**
     * Both fields hold enum indices; the default 1 means BeiDou and UBlox_Beidou_Neo_M8n.
     */
    public int m_nLocationMode = 1;
    public int m_nLocationChip = 1;
    public String m_strGpsVer = null;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data, Packet in) {
        if (!checkInput(data, 19)) return null;

        // An earlier packet of another type, or null, makes this object's own fields the
        // fallbacks.
        boolean firstDecode = in instanceof GpsInfo;

        // The chosen fallback feeds both steps below. The mode fallback is raised by one and the
        // result lowered by one, because the wire mode is 1 to 3 while LOC_MODE indices are 0 to
        // 2, so raw 2 becomes BeiDou.
        GpsInfo first = firstDecode ? (GpsInfo) in : null;

        //定位模式：1 GPS，2 北斗，3 GPS+北斗
        m_nLocationMode = getValidInt(data[0], 1, 3, (firstDecode ? first.m_nLocationMode : m_nLocationMode) + 1) - 1;
        //GPS卡序号：
        //UBlox Gps Neo-6M-0-001 (00)
        //UBlox Beidou Neo - M8n(01)
        //CoreStar Beidou Um220 - III - Nv(02)
        m_nLocationChip = getValidInt(data[1], 0, 2, firstDecode ? first.m_nLocationChip : m_nLocationChip);

        // Bytes 2 to 18 hold the version text, filling out the 19 bytes the length check demands.
        m_strGpsVer = StringUtils.byteToString(data, 2, 17);

        return this;
    }

    public LOC_MODE getLocMode() {
        return EnumUtils.intToEnum(m_nLocationMode, LOC_MODE.values());
    }

    public LOC_CHIP getLocChip() {
        return EnumUtils.intToEnum(m_nLocationChip, LOC_CHIP.values());
    }

    public String getGpsVer() {
        return m_strGpsVer;
    }
}
