/*
 * Describes a touch event for the surround view's sliding mode that needs no reply:
 * setTouchDefined validates an action code and a coordinate, and encode packs them into five
 * bytes. The nested ActionType constants name the three action codes.
 */
package android.vehicle.packets.sendPackets.svm;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/**
 * 不需要回包，仅触发滑动模式的tp事件。
 */

@ForTransact(
        value = 10702,
        isSendPacket = true
)
public class SvmMotionNotify extends SendPacket {
    @Override
    public void init() {

    }

    @ForEncodeField(Order = 1)
    public byte m_byteFuncCode = (byte)0x80;
    @ForEncodeField(Order = 2)
    public int m_nXPos = 0x80000000;
    @ForEncodeField(Order = 3)
    public int m_nYPos = 0x80000000;

    /** @brief 设置 滑动模式(tp)
     * @param nFuncCode 取值1~3：
     *                   1~1 按下
     *                   2~2 抬起
     *                   3~3 移动
     * @param nX 触点 x位置 取值范围 0~1279
     * @param nY 触点 y位置 取值范围 0~719
     * @return 是否设置成功；失败时不改变当前包的有效状态
     */
    public boolean setTouchDefined(int nFuncCode, int nX, int nY) {
        if (nX <0 || nX > 1279
                || nY < 0 || nY > 719
                || nFuncCode < 1 || nFuncCode > 3
                )
        {
            Log.e(SvmMotionNotify.class.getSimpleName(), "setTouch input out of limit");
            // Returns before any field changes, so a rejected call leaves the previous coordinates
            // and the validity flag untouched.
            return false;
        }

        m_bIsValidPacket = true;
        m_nXPos = nX;
        m_nYPos = nY;
        m_byteFuncCode = (byte)nFuncCode;
        return true;
    }

    @Override
    public byte[] encode() {
        // Layout is the action byte, then X and Y as big-endian 16-bit values; for x=1279 (0x04FF)
        // bytes 1 and 2 become 0x04 and 0xFF. Only the low 16 bits are sent, which covers the
        // accepted 0–1279 and 0–719 ranges.
        byte []ret = new byte[5];
        ret[0] = m_byteFuncCode;

        ret[1] |= (m_nXPos & 0x0000ff00) >> 8;
        ret[2] |= (m_nXPos & 0x00ff);

        ret[3] |= (m_nYPos & 0x0000ff00) >> 8;
        ret[4] |= (m_nYPos & 0x00ff);

        return ret;
    }

    public interface ActionType {
        byte ACTION_DOWN          = 0x01;
        byte ACTION_UP            = 0x02;
        byte ACTION_MOVE          = 0x03;
    }
}
