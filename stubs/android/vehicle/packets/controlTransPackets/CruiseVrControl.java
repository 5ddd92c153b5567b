// Stand-in for the car's vehicle SDK (android.vehicle): voice control of the cruise control (on/off and set speed).
package android.vehicle.packets.controlTransPackets;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;

/**
 * 语音控制巡航。-1 为未设置；开关和车速可在同一包里一起下发
 */
@ForTransact(value = 1013, isTransPacket = true, isCanMissPacket = false)
public class CruiseVrControl extends VrControlTransPacket {
    @ForEncodeField(Order = 1)
    public byte m_byteCruiseOn = -1; // 1:OFF 2:ON
    @ForEncodeField(Order = 2)
    public short m_sCruiseSpeed = -1; // 巡航车速 km/h, 30~150

    public void setCruiseOn(boolean isOn) {
        m_byteCruiseOn = isOn ? (byte) 2 : (byte) 1;
    }

    /**
     * @param speed 取值30~150
     * @return 是否设置成功；失败时包无效
     */
    public boolean setCruiseDefinedSpeed(int speed) {
        if (speed < 30 || speed > 150) {
            Log.e(CruiseVrControl.class.getSimpleName(), "setCruiseDefinedSpeed input out of limit");
            m_bIsValidPacket = false;
            return false;
        }
        m_sCruiseSpeed = (short) speed;
        return true;
    }
}
