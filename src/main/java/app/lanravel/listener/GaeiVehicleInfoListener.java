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

/**
 * Vehicle-bus callbacks, most of which only log. Speed, mileage, engine, fuel and voltage data are
 * forwarded when the service's flags allow.
 */
public class GaeiVehicleInfoListener extends VehicleInfoListener {
    /**
     * The service's flags are read on every callback, so a flag change applies from the next
     * notification on.
     */
    public final GaeiCarInfoService service;

    public GaeiVehicleInfoListener(GaeiCarInfoService service) {
        this.service = service;
    }

    @Override
    public void onAirConStatus(HvacStatus paramHvacStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onAirConStatus ");
    }

    @Override
    public void onAutoLockStatusRes(AutoLockStatusRes paramAutoLockStatusRes) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onAutoLockStatusRes ");
    }

    @Override
    public void onBackAndBackLightNotifyPacket(BackAcc paramBackAcc) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onBackAndBackLightNotifyPacket ");
    }

    @Override
    public void onBigLightCloseDelaySetRes(BigLightOffDelaySetRes paramBigLightOffDelaySetRes) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onBigLightCloseDelaySetRes ");
    }

    @Override
    public void onBrighteness(Brightness paramBrightness) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onBrighteness ");
    }

    @Override
    public void onCarBodySysFault(BodyFault paramBodyFault) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onCarBodySysFault ");
    }

    @Override
    public void onCarSpeedInfoNotify(SpeedInfo paramSpeedInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onCarSpeedInfoNotify ");
        // Speed needs both flags set, while fuel and voltage need only carInfoEnabled. A null
        // packet is dropped.
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled && paramSpeedInfo != null) {
            // Exceptions from the getter or from posting are swallowed, so none propagates to the
            // caller of this callback.
            try {
                int i = paramSpeedInfo.getSpeed();
                // Speed is wrapped in IndexValue, while total mileage below uses IntValue.
                EventBus.getDefault().post(new IndexValue(i));
            } catch (Exception err) {
            }
        }
    }

    @Override
    public void onChassisSysFault(ChassisSysFault paramChassisSysFault) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onChassisSysFault ");
    }

    @Override
    public void onContrast(Contrast paramContrast) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onContrast ");
    }

    @Override
    public void onDoorStatusNotify(DoorStatusNotify paramDoorStatusNotify) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onDoorStatusNotify ");
    }

    @Override
    public void onEcoDriving(EcoDriving paramEcoDriving) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onEcoDriving ");
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled) {
        }
    }

    @Override
    public void onEngineSysFault(PowerFault paramPowerFault) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onEngineSysFault ");
    }

    @Override
    public void onEngineSysInfo(PowerInfo paramPowerInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onEngineSysInfo ");
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled) {
            // There is no null check here, unlike speed and mileage. The packet is handed on
            // exactly as received.
            GaeiCarInfoService.postPowerInfo(paramPowerInfo);
        }
    }

    @Override
    public void onFrontBoardStatus(FcpStatus paramFcpStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onFrontBoardStatus ");
    }

    @Override
    public void onFuelInfo(FuelInfo paramFuelInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onFuelInfo ");
        // Only carInfoEnabled is checked, so fuel data is forwarded even when carInfoExtEnabled is
        // off.
        if (this.service.carInfoEnabled) {
            GaeiCarInfoService.postFuelInfo(paramFuelInfo);
        }
    }

    @Override
    public void onLightStatusChange(LightStatus paramLightStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onLightStatusChange ");
    }

    @Override
    public void onMillageNotify(OdoInfo paramOdoInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onMillageNotify ");
        // Same gating as speed: both flags must be set and the packet must be non-null.
        if (this.service.carInfoEnabled && this.service.carInfoExtEnabled && paramOdoInfo != null) {
            try {
                int i = paramOdoInfo.getTotalMillage();
                // Exceptions are swallowed here as well.
                EventBus.getDefault().post(new IntValue(i));
            } catch (Exception err) {
            }
        }
    }

    @Override
    public void onMpuPwrOff(MpuPowerOff paramMpuPowerOff) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onMpuPwrOff ");
    }

    @Override
    public void onMpuPwrOn(MpuPowerOn paramMpuPowerOn) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onMpuPwrOn ");
    }

    @Override
    public void onNotActiveAlarm(NotActiveAlarm paramNotActiveAlarm) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onNotActiveAlarm ");
    }

    @Override
    public void onRadarDisAndAlarm(RpaInfo paramRpaInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onRadarDisAndAlarm ");
    }

    @Override
    public void onSRSInfoNotifyPacket(SRSInfoNotify paramSRSInfoNotify) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onSRSInfoNotifyPacket ");
    }

    @Override
    public void onTirePresAndTemInfo(TpmsStatus paramTpmsStatus) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onTirePresAndTemInfo ");
    }

    @Override
    public void onVoltageInfo(VoltageInfo paramVoltageInfo) {
        AppUtils.logDebug(GaeiCarInfoService.TAG, "onVoltageInfo ");
        // Like fuel, voltage needs only carInfoEnabled and ignores carInfoExtEnabled.
        if (this.service.carInfoEnabled) {
            GaeiCarInfoService.postVoltageInfo(paramVoltageInfo);
        }
    }
}
