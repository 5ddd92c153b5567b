// Stand-in for the car's vehicle SDK (android.vehicle): phone request (挂断电话) sent to the MCU for one phone line.
package android.vehicle.packets.sendPackets.phone;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.functions.phone.PhoneType;
import android.vehicle.packets.SendPacket;

/** 挂断电话 */
@ForTransact(value = 10501, isSendPacket = true)
public class SendCallHangUp extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_bytePhoneType = (byte) 0x80; // PhoneType.TYPE 序号

    @Override
    public void init() {
    }

    /**
     * @param phoneType PhoneType.TYPE 序号 0~2
     * @return 是否设置成功
     */
    public boolean setPhoneType(byte phoneType) {
        boolean bValid = phoneType >= 0 && phoneType < PhoneType.TYPE.values().length;
        if (bValid) {
            m_bytePhoneType = phoneType;
        } else {
            Log.e(SendCallHangUp.class.getSimpleName(), "setPhoneType input out of limit");
        }
        m_bIsValidPacket = bValid;
        return bValid;
    }
}
