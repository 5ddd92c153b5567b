// Stand-in for the car's vehicle SDK (android.vehicle): one-pedal mode switch sent to the car.
package android.vehicle.packets.sendPackets.onepedal;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 单踏板模式 进入/退出 */
@ForTransact(value = 11001, isSendPacket = true)
public class SendSetOnePedal extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOnePedal = 0; // 1:进入单踏板 0:退出

    @Override
    public void init() {
    }

    public void setMode(boolean isOn) {
        m_byteOnePedal = isOn ? (byte) 1 : (byte) 0;
    }
}
