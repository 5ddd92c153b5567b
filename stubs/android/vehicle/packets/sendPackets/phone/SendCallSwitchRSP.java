// Stand-in for the car's vehicle SDK (android.vehicle): answer to the MCU's request to show a call and switch its sound (PhoneShowSoundReq).
package android.vehicle.packets.sendPackets.phone;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.functions.phone.PhoneType;
import android.vehicle.packets.SendPacket;

/** 应答通话显示与声音切换请求 */
@ForTransact(value = 10504, isSendPacket = true)
public class SendCallSwitchRSP extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_bytePhoneType = (byte) 0x80; // PhoneType.TYPE 序号
    @ForEncodeField(Order = 2)
    public byte m_byteStatus = 0; // 1:同意 0:拒绝

    @Override
    public void init() {
    }

    /**
     * @param phoneType PhoneType.TYPE 序号 0~2
     * @param status 是否同意切换
     * @return 是否设置成功
     */
    public boolean setParameters(byte phoneType, boolean status) {
        boolean bValid = phoneType >= 0 && phoneType < PhoneType.TYPE.values().length;
        if (bValid) {
            m_bytePhoneType = phoneType;
            m_byteStatus = status ? (byte) 1 : (byte) 0;
        } else {
            Log.e(SendCallSwitchRSP.class.getSimpleName(), "setParameters input out of limit");
        }
        m_bIsValidPacket = bValid;
        return bValid;
    }
}
