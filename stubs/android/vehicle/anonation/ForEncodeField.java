// Stand-in for the car's vehicle SDK (android.vehicle): marks a packet field that the codec carries, in Order.
package android.vehicle.anonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ForEncodeField {
    /** 编码顺序，小的在前 */
    int Order();
}
