// Stand-in for the car's vehicle SDK (android.vehicle): marks a packet class with its transact code and how the service handles it.
package android.vehicle.anonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ForTransact {
    /** 指令代码 */
    int value();

    /** 与上一包相同时不再通知（防抖） */
    boolean isNeedDither() default false;

    /** 服务端保留最后一包 */
    boolean isNeedStrongCache() default false;

    /** 来不及处理时只保留最新一包 */
    boolean isCanMissPacket() default true;

    /** 发往 MCU 的包 */
    boolean isSendPacket() default false;

    /** 发送时来不及发的旧包可丢弃 */
    boolean isSendCanMissPacket() default false;

    /** 发送防抖时间，毫秒 */
    int sendDitherTime() default 0;

    /** printMethod 是否打印 */
    boolean isLoggable() default false;

    /** 收发双向的包 */
    boolean isTransPacket() default false;

    /** 校验策略，0 为不校验 */
    int policyValidate() default 0;
}
