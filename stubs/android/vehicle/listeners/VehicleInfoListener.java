// Stand-in for the car's vehicle SDK (android.vehicle): listener of vehicle information; the car's packets reach the matching method.
package android.vehicle.listeners;

import android.vehicle.packets.notifyPackets.vehicleConfig.AutoLockStatusRes;
import android.vehicle.packets.notifyPackets.vehicleConfig.BigLightOffDelaySetRes;
import android.vehicle.packets.notifyPackets.vehicleInfo.BackAcc;
import android.vehicle.packets.notifyPackets.vehicleInfo.BodyFault;
import android.vehicle.packets.notifyPackets.vehicleInfo.Brightness;
import android.vehicle.packets.notifyPackets.vehicleInfo.ChassisSysFault;
import android.vehicle.packets.notifyPackets.vehicleInfo.Contrast;
import android.vehicle.packets.notifyPackets.vehicleInfo.DoorStatusNotify;
import android.vehicle.packets.notifyPackets.vehicleInfo.EcoDriving;
import android.vehicle.packets.notifyPackets.vehicleInfo.FcpStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.HvacStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.LightStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.NotActiveAlarm;
import android.vehicle.packets.notifyPackets.vehicleInfo.OdoInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.PowerFault;
import android.vehicle.packets.notifyPackets.vehicleInfo.PowerInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.RpaInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.SRSInfoNotify;
import android.vehicle.packets.notifyPackets.vehicleInfo.SpeedInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.TpmsStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.VoltageInfo;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOff;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOn;

public abstract class VehicleInfoListener extends VehicleListenerBase {

    public void onAirConStatus(HvacStatus packet) {
    }

    public void onAutoLockStatusRes(AutoLockStatusRes packet) {
    }

    public void onBackAndBackLightNotifyPacket(BackAcc packet) {
    }

    public void onBigLightCloseDelaySetRes(BigLightOffDelaySetRes packet) {
    }

    public void onBrighteness(Brightness packet) {
    }

    public void onCarBodySysFault(BodyFault packet) {
    }

    public void onCarSpeedInfoNotify(SpeedInfo packet) {
    }

    public void onChassisSysFault(ChassisSysFault packet) {
    }

    public void onContrast(Contrast packet) {
    }

    public void onDoorStatusNotify(DoorStatusNotify packet) {
    }

    public void onEcoDriving(EcoDriving packet) {
    }

    public void onEngineSysFault(PowerFault packet) {
    }

    public void onEngineSysInfo(PowerInfo packet) {
    }

    public void onFrontBoardStatus(FcpStatus packet) {
    }

    public void onFuelInfo(FuelInfo packet) {
    }

    public void onLightStatusChange(LightStatus packet) {
    }

    public void onMillageNotify(OdoInfo packet) {
    }

    public void onMpuPwrOff(MpuPowerOff packet) {
    }

    public void onMpuPwrOn(MpuPowerOn packet) {
    }

    public void onNotActiveAlarm(NotActiveAlarm packet) {
    }

    public void onRadarDisAndAlarm(RpaInfo packet) {
    }

    public void onSRSInfoNotifyPacket(SRSInfoNotify packet) {
    }

    public void onTirePresAndTemInfo(TpmsStatus packet) {
    }

    public void onVoltageInfo(VoltageInfo packet) {
    }
}
