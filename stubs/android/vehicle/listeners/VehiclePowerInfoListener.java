// Stand-in for the car's vehicle SDK (android.vehicle): listener of power and screen reports from the car.
package android.vehicle.listeners;

import android.vehicle.packets.notifyPackets.vehicleInfo.FcpStatus;
import android.vehicle.packets.notifyPackets.vehiclePower.LcdStatusRsp;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOff;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOffDelay;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuScreenProtectReq;
import android.vehicle.packets.notifyPackets.vehiclePower.ScreenChangeReq;

public abstract class VehiclePowerInfoListener extends VehicleListenerBase {

    public void onPowerKeyDown(FcpStatus fcps) {
    }

    public void onPowerOffReq(MpuPowerOff pwof) {
    }

    public void onReqLcdChange(ScreenChangeReq rqsl) {
    }

    public void onResLcdStatus(LcdStatusRsp rslr) {
    }

    public void onReqScreenProtectChange(MpuScreenProtectReq rqScp) {
    }

    public void onResPwrOffDelay(MpuPowerOffDelay pwOffDly) {
    }
}
