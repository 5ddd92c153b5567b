/*
 * Turns the car's vehicle service into EventBus events for the projection screens, each kind of
 * reading posted as its own event type so subscribers pick it out by class. onStartCommand
 * registers the service on the bus, switches on the car config and info feeds and calls
 * startReading. startReading reads the preferences and sets up passive listening, active reading
 * by a scheduled task, or both, plus the media command manager. A ConfigTag event restarts reading
 * with fresh preferences, and stopReading undoes the registrations held in the fields. The static
 * send methods each read one packet from the manager and hand it to the matching post method.
 */
package com.selmevan.customscreen.lite.provider.gaei;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.vehicle.VehicleManager;
import android.vehicle.listeners.VehicleInfoListener;
import android.vehicle.packets.notifyPackets.icm.IcmInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.EcoDriving;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.OdoInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.PowerInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.VoltageInfo;

import app.core.AppUtils;
import app.core.TaskScheduler;
import app.lanravel.listener.GaeiVehicleInfoListener;
import app.model.layout.Bounds;
import app.model.layout.IntValue;
import app.model.layout.NamedCount;
import app.model.layout.RatioState;
import app.model.layout.TextValue;
import app.model.layout.ViewState;
import app.settings.config.ConfigTag;

import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GaeiCarInfoService extends Service {
    public static final String TAG = GaeiCarInfoService.class.getName();
    /**
     * Kept so stopReading can cancel the active-read task; it is set only when INITIATIVE reading
     * starts.
     */
    public ScheduledFuture<?> refreshTask;
    /**
     * Kept so stopReading can unregister it from the vehicle manager.
     */
    public VehicleInfoListener vehicleInfoListener;

    public boolean carInfoEnabled = false;
    public boolean carInfoExtEnabled = false;
    /**
     * Delay value given to the scheduler for the active-read task, taken from preferences and 1000
     * when unset.
     */
    public int refreshSpeed = 0;
    /**
     * Filled lazily by getVehicleManager; it stays null while the vehicle service cannot be
     * obtained.
     */
    public VehicleManager vehicleManager;

    /**
     * Set only when media reading is on; stopReading drops the reference.
     */
    public SystemStateManager stateManager;

    public GaeiCarInfoService() {
    }

    /**
     * 获取经济模式状态
     *
     * @param carManager 车辆通道
     */
    public static void sendEcoDriveStatus(VehicleManager carManager) {
        // A null manager posts nothing, and any exception during the read is swallowed, so a
        // failed read also posts nothing; the other send methods follow the same pattern.
        if (carManager != null)
            try {
                EcoDriving ecoDriving = carManager.getDefinedPacketCache(EcoDriving.class);
                // A null packet posts nothing; otherwise the eco status goes out as the enum
                // constant's name inside a TextValue.
                if (ecoDriving != null)
                    EventBus.getDefault().post(new TextValue(ecoDriving.getEcoDriveStatus().name()));
            } catch (Exception ignored) {

            }
    }

    /**
     * 和推送不同，主动获取油量信息
     *
     * @param carManager 车辆通道
     */
    public static void sendFuelInfo(VehicleManager carManager) {
        if (carManager != null)
            try {
                FuelInfo fuelInfo = carManager.getDefinedPacketCache(FuelInfo.class);
                if (fuelInfo != null)
                    postFuelInfo(fuelInfo);
            } catch (Exception ignored) {

            }
    }

    /**
     * 获取仪表信息
     *
     * @param carManager 车辆通道
     */
    public static void sendIcmInfo(VehicleManager carManager) {
        if (carManager != null)
            try {
                IcmInfo icmInfo = carManager.getDefinedPacketCache(IcmInfo.class);
                if (icmInfo != null) {
                    int icmDisplayId = icmInfo.getIcmDisplayId();
                    int icmDispTheme = icmInfo.getIcmDispTheme();
                    int icmDriveMode = icmInfo.getIcmDriveMode();
                    int icmMfsButtonSt = icmInfo.getIcmMfsButtonSt();
                    int icmType = icmInfo.getIcmType();
                    // Bounds takes the values in a different order than they are read: button
                    // state first, then display id, type, theme and drive mode. Subscribers depend
                    // on this positional order.
                    EventBus.getDefault().post(new Bounds(icmMfsButtonSt, icmDisplayId, icmType, icmDispTheme, icmDriveMode));
                }
            } catch (Exception ignored) {
            }
    }

    /**
     * 获取总里程
     *
     * @param carManager 车辆通道
     */
    public static void sendOdoInfo(VehicleManager carManager) {
        if (carManager != null)
            try {
                OdoInfo odoInfo = carManager.getDefinedPacketCache(OdoInfo.class);
                if (odoInfo != null) {
                    // The mileage is posted as a bare IntValue, so every IntValue subscriber
                    // receives it.
                    int totalMileage = odoInfo.getTotalMillage();
                    EventBus.getDefault().post(new IntValue(totalMileage));
                }
            } catch (Exception ignored) {
            }
    }

    /**
     * 和推送不同，主动获取动力信息
     *
     * @param carManager 车辆通道
     */
    public static void sendPowerInfo(VehicleManager carManager) {
        if (carManager != null)
            try {
                PowerInfo powerInfo = carManager.getDefinedPacketCache(PowerInfo.class);
                if (powerInfo != null)
                    postPowerInfo(powerInfo);
            } catch (Exception ignored) {
            }

    }

    /**
     * 和推送不同，主动获取电压信息
     *
     * @param carManager 车辆通道
     */
    public static void sendVoltageInfo(VehicleManager carManager) {
        if (carManager != null)
            try {
                VoltageInfo voltageInfo = carManager.getDefinedPacketCache(VoltageInfo.class);
                if (voltageInfo != null)
                    postVoltageInfo(voltageInfo);
            } catch (Exception ignored) {
            }
    }

    /**
     * 处理油量信息
     */
    public static void postFuelInfo(FuelInfo fuelInfo) {
        if (fuelInfo != null) {
            try {
                int fuelCap = fuelInfo.getFuelCap();
                float fuelLevel = fuelInfo.getFuelLevel();
                float fuelAvgConsumed = fuelInfo.getFuelAvgConsumed();
                int availableDriveDis = fuelInfo.getAvailableDriveDis();
                boolean lowFuelAlarmShowReq = fuelInfo.isLowFuelAlarmShowReq();
                // ViewState carries capacity, level, average consumption, range and the low-fuel
                // flag, in that order.
                EventBus.getDefault().post(new ViewState(fuelCap, fuelLevel, fuelAvgConsumed, availableDriveDis, lowFuelAlarmShowReq));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 处理动力信息
     */
    public static void postPowerInfo(PowerInfo powerInfo) {
        if (powerInfo != null)
            try {
                String gear;
                // The gear enum name becomes display text. "Invalid" and "No_Con_Area" become "-".
                // "One" to "Seven" become "M1" to "M7", and "Two2" also gives "M2". Any other name
                // is shown unchanged.
                switch (powerInfo.getGear().name()) {
                    case "":
                    case "Invalid":
                    case "No_Con_Area":
                        gear = "-";
                        break;
                    case "One":
                        gear = "M1";
                        break;
                    case "Two":
                    case "Two2":
                        gear = "M2";
                        break;
                    case "Three":
                        gear = "M3";
                        break;
                    case "Four":
                        gear = "M4";
                        break;
                    case "Five":
                        gear = "M5";
                        break;
                    case "Six":
                        gear = "M6";
                        break;
                    case "Seven":
                        gear = "M7";
                        break;
                    default:
                        gear = powerInfo.getGear().name();
                        break;
                }
                int engineWaterTem = powerInfo.getEngineWaterTem(); // 水温
                int engineSpeed = powerInfo.getEngineSpeed();   // 转速
                // NamedCount carries gear text, water temperature and engine speed, in that order.
                EventBus.getDefault().post(new NamedCount(gear, engineWaterTem, engineSpeed));

            } catch (Exception ignored) {
            }
    }

    /**
     * 处理电压信息
     */
    public static void postVoltageInfo(VoltageInfo voltageInfo) {
        if (voltageInfo != null)
            try {

                float voltage = voltageInfo.getVoltage();   // 当前电压
                boolean warn = voltageInfo.isVolLowWarn();  // 是否需要告警
                // RatioState pairs the voltage with the low-voltage warning flag.
                EventBus.getDefault().post(new RatioState(voltage, warn));
            } catch (Exception ignored) {
            }
    }

    /**
     * 获取 VehicleManager 车辆通道
     */
    @SuppressLint("WrongConstant")
    public final VehicleManager getVehicleManager() {
        try {
            if (vehicleManager == null) {
                // The service is looked up by its string name. If the lookup yields null or the
                // cast throws, the field stays null and null is returned, and the next call tries
                // again.
                vehicleManager = (VehicleManager) getSystemService("vehicle");
            }
        } catch (Exception ignored) {

        }
        return vehicleManager;
    }

    public void startReading() {
        // Clears the previous listener and task first, so repeated calls, such as the restart on a
        // settings change, do not leave two registered.
        stopReading();
        if (AppUtils.getBooleanPref("PRESENTATION_SAME_READ_MEDIA", false)) {
            AppUtils.logDebug(TAG, "init: 启动媒体信息读取");
            stateManager = new SystemStateManager(this);
        }
        // Car reading needs both this flag and a non-null read-type set; otherwise only the media
        // manager, if enabled, is set up. The EXT flag adds power, eco, odometer and cluster reads
        // to active reading only.
        carInfoEnabled = AppUtils.getBooleanPref("PRESENTATION_SAME_READ_CAR_INFO", false);
        carInfoExtEnabled = AppUtils.getBooleanPref("PRESENTATION_SAME_READ_CAR_INFO_EXT", false);
        refreshSpeed = AppUtils.getIntPref("PRESENTATION_SAME_READ_SPEED", 1000);
        Set<String> readType = AppUtils.getStringSetPref("PRESENTATION_SAME_READ_TYPE");
        if (readType != null && carInfoEnabled) {
            // PASSIVE and INITIATIVE are independent, so a set holding both runs the listener and
            // the scheduled task together.
            if (readType.contains("PASSIVE")) {
                AppUtils.logDebug(TAG, "init: 被动读取");
                vehicleInfoListener = new GaeiVehicleInfoListener(this);
                if (vehicleManager != null) {
                    // Registration needs the manager already cached; onStartCommand calls
                    // getVehicleManager before startReading, so it is set on that path. The main
                    // looper is passed for the callbacks.
                    vehicleManager.requestVehicleInfoUpdates(null, 0L, vehicleInfoListener, getMainLooper());
                }
            }
            // 车机信息
            if (readType.contains("INITIATIVE")) {
                AppUtils.logDebug(TAG, "init: 主动读取");
                if (carInfoEnabled) {
                    // The task is handed to TaskScheduler with refreshSpeed as the delay, and its
                    // handle is stored so stopReading can cancel it.
                    refreshTask = TaskScheduler.InstanceHolder.instance.scheduleWithDelay(() -> {
                        /*
                         *FuelInfo ==> 油量信息
                         *Power Info==>动力信息
                         *VoltageInfo==>电压信息
                         *EcoDriving==>经济模式状态
                         *OdoInfo==> 总里程信息
                         *IcmInfo==>仪表信息
                         */
                        sendFuelInfo(getVehicleManager());
                        sendVoltageInfo(getVehicleManager());
                        if (carInfoExtEnabled) {
                            // The extended reads use the field directly. The getVehicleManager
                            // calls just above fill it in when the service can be obtained, and
                            // each send method returns at once on null.
                            sendPowerInfo(vehicleManager);
                            sendEcoDriveStatus(vehicleManager);
                            sendOdoInfo(vehicleManager);
                            sendIcmInfo(vehicleManager);
                        }
                        AppUtils.logDebug(TAG, "startRefreshData: 读取完成");
                    }, refreshSpeed);
                }
            }

        }

    }

    public void stopReading() {
        AppUtils.logDebug(TAG, "stopAll: 停止所有");
        if (vehicleInfoListener != null && vehicleManager != null) {
            vehicleManager.removeVehicleInfoUpdates(vehicleInfoListener);
        }
        if (refreshTask != null) {
            // cancel(true) also interrupts a read that is running; cancelling a task that already
            // finished has no effect.
            refreshTask.cancel(true);
        }
        if (stateManager != null) {
            stateManager = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops reading, then leaves the bus, so a later ConfigTag no longer restarts reading.
        stopReading();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every ConfigTag posted, whatever setting changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGaeiSettingsChangeMessageEvent(ConfigTag tag) {
        stopReading();
        startReading();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // EventBus throws if the same subscriber registers twice, and onStartCommand runs on every
        // start request, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (getVehicleManager() != null) {
            // Both feeds are switched on before startReading sets up its reads.
            vehicleManager.setCarConfigSwitch(true);
            vehicleManager.setCarInfoSwitch(true);
        }
        startReading();
        return super.onStartCommand(intent, flags, startId);
    }

}
