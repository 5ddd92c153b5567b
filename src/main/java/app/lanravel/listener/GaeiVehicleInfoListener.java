/*
 * Receives vehicle notifications through the platform's VehicleInfoListener callbacks and forwards
 * some of them, gated by flags on the owning GaeiCarInfoService. Every callback logs its own name
 * under the service's tag. Only the speed, odometer, power, fuel and voltage callbacks forward
 * data. Speed and odometer values are wrapped in IndexValue and IntValue and posted on the default
 * EventBus. Power, fuel and voltage packets are handed to static posting methods on the service.
 * Speed, odometer and power need both carInfoEnabled and carInfoExtEnabled, while fuel and voltage
 * need only carInfoEnabled. The flags are read on each callback, so a change to them applies from
 * the next notification.
 */
package app.lanravel.listener;

import android.vehicle.listeners.VehicleInfoListener;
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

import app.model.layout.IndexValue;
import app.model.layout.IntValue;
import app.core.AppUtils;

import com.selmevan.customscreen.lite.provider.gaei.GaeiCarInfoService;
import org.greenrobot.eventbus.EventBus;

public class GaeiVehicleInfoListener extends VehicleInfoListener {
    /**
     * Supplies the enable flags read by the forwarding callbacks. The field is final, so each
     * listener stays tied to one service.
     */
    public final GaeiCarInfoService service;

    public GaeiVehicleInfoListener(GaeiCarInfoService service) {
        this.service = service;
    }

    /**
     * Like most callbacks here, this one only logs its name and ignores the packet.
     */
    @Override
    public void onAirConStatus(HvacStatus hvacStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onAirConStatus ");
    }

    @Override
    public void onAutoLockStatusRes(AutoLockStatusRes autoLockStatusRes) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onAutoLockStatusRes ");
    }

    @Override
    public void onBackAndBackLightNotifyPacket(BackAcc backAcc) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onBackAndBackLightNotifyPacket ");
    }

    @Override
    public void onBigLightCloseDelaySetRes(BigLightOffDelaySetRes bigLightOffDelaySetRes) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onBigLightCloseDelaySetRes ");
    }

    @Override
    public void onBrighteness(Brightness brightness) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onBrighteness ");
    }

    @Override
    public void onCarBodySysFault(BodyFault bodyFault) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onCarBodySysFault ");
    }

    @Override
    public void onCarSpeedInfoNotify(SpeedInfo speedInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onCarSpeedInfoNotify ");
        // Both flags must be on and the packet must be non-null. The speed is then wrapped as
        // IndexValue, so subscribers registered for that class receive it.
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled && speedInfo != null) {
            // Any exception from reading the packet or posting is dropped, so a failing speed
            // packet produces no event and no log entry.
            try {
                EventBus.getDefault().post(new IndexValue(speedInfo.getSpeed()));
            } catch (Exception err) {
            }
        }
    }

    @Override
    public void onChassisSysFault(ChassisSysFault chassisSysFault) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onChassisSysFault ");
    }

    @Override
    public void onContrast(Contrast contrast) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onContrast ");
    }

    @Override
    public void onDoorStatusNotify(DoorStatusNotify doorStatusNotify) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onDoorStatusNotify ");
    }

    @Override
    public void onEcoDriving(EcoDriving ecoDriving) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onEcoDriving ");
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled) {
        }
    }

    @Override
    public void onEngineSysFault(PowerFault powerFault) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onEngineSysFault ");
    }

    @Override
    public void onEngineSysInfo(PowerInfo powerInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onEngineSysInfo ");
        // Power info also needs both flags. The packet is passed on without a null check here.
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled) {
            GaeiCarInfoService.postPowerInfo(powerInfo);
        }
    }

    @Override
    public void onFrontBoardStatus(FcpStatus fcpStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onFrontBoardStatus ");
    }

    @Override
    public void onFuelInfo(FuelInfo fuelInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onFuelInfo ");
        // Fuel and voltage are gated by carInfoEnabled alone, so they still reach the service when
        // the extended flag is off.
        if (this.service.carInfoEnabled) {
            GaeiCarInfoService.postFuelInfo(fuelInfo);
        }
    }

    @Override
    public void onLightStatusChange(LightStatus lightStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onLightStatusChange ");
    }

    @Override
    public void onMillageNotify(OdoInfo odoInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onMillageNotify ");
        // Uses the same gate and null check as speed. The total mileage is wrapped in IntValue
        // rather than the IndexValue used for speed.
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled && odoInfo != null) {
            // Exceptions are dropped here as in the speed callback, so a failing packet posts
            // nothing.
            try {
                EventBus.getDefault().post(new IntValue(odoInfo.getTotalMillage()));
            } catch (Exception err) {
            }
        }
    }

    @Override
    public void onMpuPwrOff(MpuPowerOff mpuPowerOff) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onMpuPwrOff ");
    }

    @Override
    public void onMpuPwrOn(MpuPowerOn mpuPowerOn) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onMpuPwrOn ");
    }

    @Override
    public void onNotActiveAlarm(NotActiveAlarm notActiveAlarm) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onNotActiveAlarm ");
    }

    @Override
    public void onRadarDisAndAlarm(RpaInfo rpaInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onRadarDisAndAlarm ");
    }

    @Override
    public void onSRSInfoNotifyPacket(SRSInfoNotify srsInfoNotify) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onSRSInfoNotifyPacket ");
    }

    @Override
    public void onTirePresAndTemInfo(TpmsStatus tpmsStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onTirePresAndTemInfo ");
    }

    @Override
    public void onVoltageInfo(VoltageInfo voltageInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onVoltageInfo ");
        // Only carInfoEnabled is checked. The voltage packet goes to the service as received,
        // including when it is null.
        if (this.service.carInfoEnabled) {
            GaeiCarInfoService.postVoltageInfo(voltageInfo);
        }
    }
}
