package android.vehicle.status;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;

/**@brief  关注结果码状态接口回调，
 * 用于profile回调
 */
public abstract class PacketStatusListener<T extends Packet> {
    /**@brief Status Callback
     * @param packetClass 关注的指令类
     */
    public PacketStatusListener(Class<?> packetClass) {
        m_classSrc = packetClass;
    }

    /**@brief 关注回包结果 -- 正确
     * @param res 相应的回包
     */
    public abstract void onSucceed(T res);

    /**@brief 关注回包结果 -- 警告
     */
    public abstract void onWarning();

    /**@brief 关注回包结果 -- 错误
     * @param nCode 错误原因
     */
    public abstract void onFail(int nCode);

    /**@brief 关注回包结果 -- 超时
     */
    public abstract void onTimeout();

    /**@brief 获取当前对应指令代码
     * @return 指令代码，指令类无 ForTransact 注解时返回 -10
     */
    public int getPacketCode() {
        // Reads the annotation from the class passed to the constructor, not from the listener. A
        // null class there would throw here.
        ForTransact forTransact = m_classSrc.getAnnotation(ForTransact.class);
        if (null == forTransact) {
            // -10 marks a class without ForTransact, so it cannot clash with a real code.
            return -10;
        }
        return forTransact.value();
    }

    public Class<?> m_classSrc;
}
