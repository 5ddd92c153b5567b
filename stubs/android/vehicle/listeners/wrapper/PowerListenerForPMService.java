// Stand-in for the car's vehicle SDK (android.vehicle): power events as the power manager service takes them (VehicleManager turns the packets into these calls).
package android.vehicle.listeners.wrapper;

public interface PowerListenerForPMService {

    /** 电源键松开（按下后抬起） */
    void onPowerKeyPress();

    void onPowerOff();

    void onReqLcdChange(boolean isScreenOn);

    void onResLcdStatus(boolean isOn);

    void onReqScreenProtectChange(boolean isOn);

    void onResPwrOffDelay(boolean isOn);
}
