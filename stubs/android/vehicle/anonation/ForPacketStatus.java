// Stand-in for the car's vehicle SDK (android.vehicle): marks a listener method as the handler of a result status (1 fail, 2 timeout).
package android.vehicle.anonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ForPacketStatus {
    int status();
}
