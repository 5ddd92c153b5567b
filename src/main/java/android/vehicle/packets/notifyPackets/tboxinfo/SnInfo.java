/*
 * Builds a serial-number string from the first 20 bytes of a notification by converting six fixed
 * sub-fields to text and joining them in wire order. The parts are also written to the debug log
 * under the tag SnInfo.
 */
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.util.Log;
import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.StringUtils;

@ForTransact(value = 0x1f8)
public class SnInfo extends NotifyPacket {

    public String m_strInfo;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        // 20 equals the widths 1+5+5+1+4+4 of the sub-fields read below, which start at 0, 1, 6,
        // 11, 12 and 16.
        if (!checkInput(data, 20)) return null;

        String strCheckSum = StringUtils.byteToString(data, 0, 1);     //校验位 1个字节
        String strProduct = StringUtils.byteToString(data, 1, 5);     //产品号 5个字节
        String strCode = StringUtils.byteToString(data, 6, 5);     //代码 5个字节
        String strLine = StringUtils.byteToString(data, 11, 1);     //产品线标识 1个字节
        String strStateEncode = StringUtils.byteToString(data, 12, 4);     //信息分类 4个字节
        String strState = StringUtils.byteToString(data, 16, 4);     //情报 4个字节

        // The parts are joined with no separators, so the result does not show where one part
        // ends; the pieces appear separately only in the log.
        m_strInfo = strCheckSum  + strProduct + strCode + strLine + strStateEncode + strState;
        Log.d("SnInfo"," strCheckSum : " + strCheckSum +
                   " strProduct : " + strProduct + " strCode : " + strCode + " strLine : " + strLine + " strStateEncode : " +
                    strStateEncode + " strState : " + strState);

        return this;
    }

    public String getSnInfo() {
        return m_strInfo;
    }


}
