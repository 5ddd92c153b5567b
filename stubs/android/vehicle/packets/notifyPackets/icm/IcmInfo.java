// Stand-in for the car's vehicle SDK (android.vehicle): instrument cluster (ICM) state report from the car.
package android.vehicle.packets.notifyPackets.icm;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isNeedStrongCache = true, value = 801)
public class IcmInfo extends NotifyPacket {
    public int m_nIcmDisplayId = 0; // 仪表当前显示界面
    public int m_nIcmDispTheme = 0; // 仪表主题
    public int m_nIcmDriveMode = 0; // 驾驶模式
    public int m_nIcmMfsButtonSt = 0; // 方向盘多功能按键状态
    public int m_nIcmType = 0; // 仪表类型

    /**
     * 5 字节，每项一个无符号字节：显示界面、主题、驾驶模式、按键状态、仪表类型。
     */
    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 5)) {
            return null;
        }
        m_nIcmDisplayId = ByteUtils.ByteToInt(input[0]);
        m_nIcmDispTheme = ByteUtils.ByteToInt(input[1]);
        m_nIcmDriveMode = ByteUtils.ByteToInt(input[2]);
        m_nIcmMfsButtonSt = ByteUtils.ByteToInt(input[3]);
        m_nIcmType = ByteUtils.ByteToInt(input[4]);
        return this;
    }

    public int getIcmDisplayId() {
        return m_nIcmDisplayId;
    }

    public int getIcmDispTheme() {
        return m_nIcmDispTheme;
    }

    public int getIcmDriveMode() {
        return m_nIcmDriveMode;
    }

    public int getIcmMfsButtonSt() {
        return m_nIcmMfsButtonSt;
    }

    public int getIcmType() {
        return m_nIcmType;
    }

    @Override
    public void init() {
    }
}
