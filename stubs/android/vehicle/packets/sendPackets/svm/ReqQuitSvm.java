// Stand-in for the car's vehicle SDK (android.vehicle): request to quit the surround view (SVM).
package android.vehicle.packets.sendPackets.svm;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 请求退出全景 */
@ForTransact(value = 10701, isSendPacket = true)
public class ReqQuitSvm extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteQuit = 0; // 1:退出 0:不退出

    @Override
    public void init() {
    }

    public boolean setOn(boolean isQuit) {
        m_byteQuit = isQuit ? (byte) 1 : (byte) 0;
        return true;
    }
}
