// Stand-in for the car's vehicle SDK (android.vehicle): the kinds of phone line the car reports (codes 0..2).
package android.vehicle.functions.phone;

public class PhoneType {

    public enum TYPE {
        ECall,
        BCall,
        ICall
    }
}
