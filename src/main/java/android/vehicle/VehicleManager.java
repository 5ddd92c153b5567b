/*
 * Gives apps a client-side front end to a remote vehicle service held as an IVehicleManager.
 * Commands are built as packets and go through sendPacketToMcu, which forwards only valid
 * SendPacket instances. Reads ask the service for its cached notify packet, found by the code in
 * the class's ForTransact annotation. Listeners are wrapped once in ListenerTransport binder stubs
 * kept in m_mapListeners; incoming packets are posted to a Handler on the chosen Looper and
 * dispatched through a VehicleNotifyListenerProxy. Each RemoteException is caught and logged, and
 * the method returns its fallback value instead.
 */
package android.vehicle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.vehicle.anonation.ForTransact;
import android.vehicle.functions.icm.SendIcmInfoFunc;
import android.vehicle.functions.pettytrumpchi.SendPettyTrumpchiInfoFunc;
import android.vehicle.listeners.VehicleConfigListener;
import android.vehicle.listeners.VehicleDiagListener;
import android.vehicle.listeners.VehicleInfoListener;
import android.vehicle.listeners.VehicleListenerBase;
import android.vehicle.listeners.VehicleNotifyListenerProxy;
import android.vehicle.listeners.VehiclePhoneListener;
import android.vehicle.listeners.VehiclePowerInfoListener;
import android.vehicle.listeners.wrapper.PowerListenerForPMService;
import android.vehicle.packetCodec.CodecMgr;
import android.vehicle.packetHelper.PacketMgr;
import android.vehicle.packets.ControlTransPacket;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.packets.SendPacket;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.packets.configTransPackets.BodySettingTrans;
import android.vehicle.packets.configTransPackets.DASettingTrans;
import android.vehicle.packets.configTransPackets.HvacSettingTrans;
import android.vehicle.packets.configTransPackets.LightSettingTrans;
import android.vehicle.packets.configTransPackets.ResetSettingTrans;
import android.vehicle.packets.configTransPackets.SeatSettingTrans;
import android.vehicle.packets.controlTransPackets.CruiseVrControl;
import android.vehicle.packets.controlTransPackets.HvacCleanVkControl;
import android.vehicle.packets.controlTransPackets.HvacInfoVkControl;
import android.vehicle.packets.controlTransPackets.HvacInfoVrControl;
import android.vehicle.packets.controlTransPackets.PepsInfoVrControl;
import android.vehicle.packets.notifyPackets.bookingCharge.BookingChargeTimeNotify;
import android.vehicle.packets.notifyPackets.energyFlow.EnergyRecycleLevelRes;
import android.vehicle.packets.notifyPackets.tboxinfo.ClockSyncInfo;
import android.vehicle.packets.notifyPackets.tboxinfo.GpuSoftwareInfo;
import android.vehicle.packets.notifyPackets.tboxinfo.McuSoftwareInfo;
import android.vehicle.packets.notifyPackets.tboxinfo.ParkingLamp;
import android.vehicle.packets.notifyPackets.tboxinfo.SimInfo;
import android.vehicle.packets.notifyPackets.tboxinfo.SnInfo;
import android.vehicle.packets.notifyPackets.tboxinfo.VinInfo;
import android.vehicle.packets.notifyPackets.vehicleConfig.ConfigHvacStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.Brightness;
import android.vehicle.packets.notifyPackets.vehicleInfo.Contrast;
import android.vehicle.packets.notifyPackets.vehicleInfo.DoorStatusNotify;
import android.vehicle.packets.notifyPackets.vehicleInfo.FcpStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.HvacStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.OdoInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.PowerInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.SpeedInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.TpmsStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.VoltageInfo;
import android.vehicle.packets.notifyPackets.vehiclePower.LcdStatusRsp;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOff;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOffDelay;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuScreenProtectReq;
import android.vehicle.packets.notifyPackets.vehiclePower.ScreenChangeReq;
import android.vehicle.packets.sendPackets.bookingCharge.SendBookingChargeShow;
import android.vehicle.packets.sendPackets.bookingCharge.SendSetBookingCharge;
import android.vehicle.packets.sendPackets.carinfo.SendMpuKeyInfo;
import android.vehicle.packets.sendPackets.carinfo.SendSetCarInfoSwitch;
import android.vehicle.packets.sendPackets.dias.SendDiagRes;
import android.vehicle.packets.sendPackets.energyFlow.SendSetEnergyFlowReq;
import android.vehicle.packets.sendPackets.mcuUpgrade.SendMcuUpgradeDownloadReq;
import android.vehicle.packets.sendPackets.mcuUpgrade.SendMcuUpgradeMcuStatusRsp;
import android.vehicle.packets.sendPackets.mcuUpgrade.SendMcuUpgradeStartReq;
import android.vehicle.packets.sendPackets.mcuUpgrade.SendMcuUpgradeStopReq;
import android.vehicle.packets.sendPackets.onepedal.SendSetOnePedal;
import android.vehicle.packets.sendPackets.phone.SendCallDialReq;
import android.vehicle.packets.sendPackets.phone.SendCallHangUp;
import android.vehicle.packets.sendPackets.phone.SendCallInterrupt;
import android.vehicle.packets.sendPackets.phone.SendCallSwitchRSP;
import android.vehicle.packets.sendPackets.power.SendGpuLcdOff;
import android.vehicle.packets.sendPackets.power.SendHeartBeat;
import android.vehicle.packets.sendPackets.power.SendMpuLcdOff;
import android.vehicle.packets.sendPackets.power.SendMpuPwrOff;
import android.vehicle.packets.sendPackets.power.SendMpuPwrOn;
import android.vehicle.packets.sendPackets.power.SendOpenPowerIo;
import android.vehicle.packets.sendPackets.power.SendReqLcdStatus;
import android.vehicle.packets.sendPackets.power.SendReqMpuPwrOffDelay;
import android.vehicle.packets.sendPackets.power.SendResPowerMode;
import android.vehicle.packets.sendPackets.power.SendResScreenProtectChange;
import android.vehicle.packets.sendPackets.power.SendScreen10xOn;
import android.vehicle.packets.sendPackets.power.SendSetLcdPwr;
import android.vehicle.packets.sendPackets.power.SendSetTPOn;
import android.vehicle.packets.sendPackets.power.SendSetVirtualBlOn;
import android.vehicle.packets.sendPackets.set.CarSettingSync;
import android.vehicle.packets.sendPackets.set.SendSetCarConfigSwitch;
import android.vehicle.packets.sendPackets.show.SendSetBrightness;
import android.vehicle.packets.sendPackets.show.SendSetContrast;
import android.vehicle.packets.sendPackets.show.SendSetVirtualBlBrightness;
import android.vehicle.packets.sendPackets.svm.ReqQuitSvm;
import android.vehicle.packets.sendPackets.svm.SvmMotionNotify;
import android.vehicle.packets.sendPackets.tbox.SendReqDeviceInfo;
import android.vehicle.packets.sendPackets.tbox.SendReqDidInfo;
import android.vehicle.packets.sendPackets.tbox.SendReqGpsInfoSetting;
import android.vehicle.packets.sendPackets.tbox.SendReqGpsReset;
import android.vehicle.packets.sendPackets.tbox.SendReqGpsSync;
import android.vehicle.packets.sendPackets.tbox.SendReqGpuVersion;
import android.vehicle.packets.sendPackets.tbox.SendReqMcuVersion;
import android.vehicle.packets.sendPackets.tbox.SendReqProductSync;
import android.vehicle.packets.sendPackets.tbox.SendReqSimInfo;
import android.vehicle.packets.sendPackets.tbox.SendReqSnInfo;
import android.vehicle.packets.sendPackets.tbox.SendReqTimeSync;
import android.vehicle.packets.sendPackets.tboxupgrade.SendTboxUpgradeStartReq;
import android.vehicle.status.PacketStatusListener;

import com.vehicle.common.log.LogUtils;

import gaei.thundersoft.backup.SettingBackup;

import java.util.HashMap;
import java.util.List;

public class VehicleManager {
	public static final String TAG = VehicleManager.class.getSimpleName();
	/**
	 * Vehicle type codes; getVehicleTypeBackup maps a stored -1 to VEHICLE_TYPE_CUSTOM, so a
	 * missing backup reads the same as the custom type.
	 */
	public static final int VEHICLE_TYPE_CUSTOM = 0;
	public static final int VEHICLE_TYPE_EV = 1;
	public static final int VEHICLE_TYPE_PHEV = 2;
	/**
	 * Platform codes returned by getPlatformBackup, which maps a stored -1 to VEHICLE_PLATFORM_A32
	 * (0).
	 */
	public final static int VEHICLE_PLATFORM_A32 = 0;
	public final static int VEHICLE_PLATFORM_A5H = 1;
	public final static int VEHICLE_PLATFORM_A5HEV = 2;
	public final static int VEHICLE_PLATFORM_A16 = 3;
	public final static int VEHICLE_PLATFORM_A7M = 4;
	public final static int VEHICLE_PLATFORM_A30 = 5;
	public final static int VEHICLE_PLATFORM_A10 = 6;
	public final static int VEHICLE_PLATFORM_A06 = 7;
	public final static int VEHICLE_PLATFORM_A35 = 8;

	/**
	 * Remote service behind almost every call here; it may be null, since the constructor only
	 * logs that case and keeps going.
	 */
	public final IVehicleManager mService;
	public final Context mContext;

	/**
	 * Binder callback for the result of one packet request: onSucceed, onError and onTimeout
	 * arrive on a binder thread and are posted to mListnerHandler, so m_listener always runs on
	 * the handler's thread. The arg1 slot carries the outcome: 0 success with the packet in obj, 1
	 * failure with the error code in arg2, 2 timeout.
	 */
	public class ListenerPacketResTransport extends IPacketResListenerTransport.Stub {
		public int m_nPacketCode;
		public PacketStatusListener m_listener;
		public final Handler mListnerHandler;

		/**
		 * With a null looper the no-argument Handler binds to the Looper of the thread running
		 * this constructor, which must therefore have one or Android throws at construction.
		 */
		@Deprecated
		public ListenerPacketResTransport(PacketStatusListener listener, Looper looper) {
			m_listener = listener;
			if (looper == null) {
				mListnerHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						_handleMessage(msg);
					}
				};
			} else {
				mListnerHandler = new Handler(looper) {
					@Override
					public void handleMessage(Message msg) {
						_handleMessage(msg);
					}
				};
			}
		}

		/**
		 * Unwraps the arg1 outcome code set by the three callbacks below; an unknown code is
		 * ignored.
		 */
		private void _handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				m_listener.onSucceed((Packet)msg.obj);
				break;
			case 1:
				m_listener.onFail(msg.arg2);
				break;
			case 2:
				m_listener.onTimeout();
				break;
			default:
				break;
			}
		}

		/**
		 * Returns -10 when no listener was given, so the service sees a code no real listener
		 * reports.
		 */
		@Override
		public int getPacketCode() {
			if(m_listener==null){
				return -10;
			}
			return m_listener.getPacketCode();
		}

		/**
		 * Error code rides in arg2 and obj is cleared, matching case 1 in _handleMessage.
		 */
		@Override
		public void onError(int errorCode) {
			Message msg = Message.obtain();
			msg.obj = null;
			msg.arg1 = 1;
			msg.arg2 = errorCode;
			mListnerHandler.sendMessage(msg);
		}

		/**
		 * A successful packet is handed over in obj with arg1 0; no arg2 is set.
		 */
		@Override
		public void onSucceed(Packet packet) {
			Message msg = Message.obtain();
			msg.obj = packet;
			msg.arg1 = 0;
			mListnerHandler.sendMessage(msg);
		}

		/**
		 * A timeout carries no data; only arg1 2 matters to _handleMessage.
		 */
		@Override
		public void onTimeout() {
			Message msg = Message.obtain();
			msg.obj = null;
			msg.arg1 = 2;
			mListnerHandler.sendMessage(msg);
		}

	}

	/**
	 * Static helpers replaced each time a VehicleManager is built, so every instance shares the
	 * ones made by the most recent constructor call.
	 */
	public static SendPettyTrumpchiInfoFunc m_SendPettyTrumpchiInfoFunc;
	public static SendIcmInfoFunc m_SendIcmInfoFunc;

	/**
	 * Runs PacketMgr.init and CodecMgr.init on every construction, then builds the two static
	 * helpers on the same service and context. A null service is allowed through; methods that
	 * test mService return their fallback, and those that do not test it reach the service
	 * directly.
	 */
	public VehicleManager(Context context, IVehicleManager service) {
		mService = service;
		if (mService == null) {
			Log.d(TAG, "mService == null");
		}
		mContext = context;
		PacketMgr.init();
		CodecMgr.init();
		m_SendPettyTrumpchiInfoFunc = new SendPettyTrumpchiInfoFunc(context, mService);
		m_SendIcmInfoFunc = new SendIcmInfoFunc(context, mService);
	}

	private void printByte(String data){
		byte []bytes=data.getBytes();
		String hexString=new String();
		for (int i = 0; i < bytes.length; i++) {
			hexString=LogUtils.newBuilder(hexString).append(String.format("%02x,", bytes[i])).toString();
		}
		Log.d("test",hexString);

	}

	/**
	 * Gate for outgoing packets: a packet that is not a SendPacket, or one whose isValidSendPacket
	 * is false, is logged and answers false without touching the service. Otherwise the service's
	 * own boolean is returned, and a RemoteException also yields false.
	 */
	private boolean sendPacketToMcu(Packet packet) {
		if(packet instanceof SendPacket){
			if(!((SendPacket)packet).isValidSendPacket()){
				Log.e(TAG, "sendPacketToMcu "+packet.getClass().getSimpleName()+"sendpacket is not valid");
				return false;
			}
		}else{
			Log.e(TAG, "sendPacketToMcu "+packet.getClass().getSimpleName()+"packet is not valid");
			return false;
		}
		try {
			return mService.sendPacket(packet);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads the stored platform code from SettingBackup locally, not through mService. A stored
	 * value of 5 returns 5, while -1 returns VEHICLE_PLATFORM_A32.
	 */
	public int getPlatformBackup() {
		int platform = SettingBackup.getInstance().readInt(SettingBackup.BackupIndex.VEHICLE_PLATFORM);
		LogUtils.logValue("getPlatformBackup=", platform, "ivehicle_");
		return platform == -1 ? VEHICLE_PLATFORM_A32 : platform;
	}

	/**
	 * Same pattern as getPlatformBackup for the type index: -1 becomes VEHICLE_TYPE_CUSTOM (0),
	 * any other value passes through unchanged.
	 */
	public int getVehicleTypeBackup() {
		int carType = SettingBackup.getInstance().readInt(SettingBackup.BackupIndex.VEHICLE_TYPE);
		LogUtils.logValue("getVehicleTypeBackup=", carType, "ivehicle_");
		return carType == -1 ? VEHICLE_TYPE_CUSTOM : carType;
	}

	/**
	 * Returns the one transport for a listener, creating it on first use. A later call for the
	 * same listener reuses the existing transport, so the looper passed then is ignored and
	 * dispatch stays on the first looper. A null listener gives null and leaves the map alone.
	 */
	private ListenerTransport wrapListener(VehicleListenerBase listener, Looper looper) {
		if (listener == null) {
			return null;
		}
		// Lookup and insert share the map lock, so two threads registering the same listener get
		// the same transport.
		synchronized (m_mapListeners) {
			ListenerTransport transport = m_mapListeners.get(listener);
			if (transport == null) {
				transport = new ListenerTransport(listener, looper);
			}
			m_mapListeners.put(listener, transport);
			return transport;
		}
	}

	/**
	 * Map from app listener to its binder transport, keyed by the listener's equals and hashCode;
	 * it is the only link used to find a transport again in removeVehicleUpdates.
	 */
	public HashMap<VehicleListenerBase, ListenerTransport> m_mapListeners = new HashMap<VehicleListenerBase, ListenerTransport>();

	/************************************************************************
	 * Def Notify listener..
	 ************************************************************************/
	public class ListenerTransport extends IInfoListenerTransport.Stub {

		/**
		 * Binder stub that receives notify packets for one registered listener. mListenerProxy
		 * decides which listener method a packet reaches, and mListnerHandler moves delivery off
		 * the binder thread.
		 */
		public VehicleNotifyListenerProxy mListenerProxy;
		public final Handler mListnerHandler;

		/**
		 * Handler choice matches ListenerPacketResTransport: a null looper binds to the current
		 * thread's Looper at construction time.
		 */
		public ListenerTransport(VehicleListenerBase listener, Looper looper) {
			mListenerProxy = new VehicleNotifyListenerProxy(listener);
			if (looper == null) {
				mListnerHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						_handleMessage(msg);
					}
				};
			} else {
				mListnerHandler = new Handler(looper) {
					@Override
					public void handleMessage(Message msg) {
						_handleMessage(msg);
					}
				};
			}
		}

		/**
		 * Every message object goes to the proxy; for ClockSyncInfo the start and end times of
		 * that dispatch are logged on the "test" tag.
		 */
		private void _handleMessage(Message msg) {
			if(msg.obj instanceof ClockSyncInfo)
				Log.d("test", LogUtils.newBuilder("start timeSync").append(System.currentTimeMillis()).toString());
			mListenerProxy.callMethod(msg.obj);

			if(msg.obj instanceof ClockSyncInfo)
				Log.d("test", LogUtils.newBuilder("end timeSync").append(System.currentTimeMillis()).toString());
		}

		/**
		 * Lets the service read the listener's dither list through the proxy; the list comes from
		 * the proxy as-is.
		 */
		@Override
		public List getPacketDither() {
			return mListenerProxy.getPacketDitherList();
		}

		/**
		 * The annotation on the packet's class supplies the message code used as msg.what. A
		 * packet whose class lacks ForTransact is dropped here and never reaches the listener.
		 */
		@Override
		public void onPacketUpdate(Packet packet) {
			ForTransact forTransact = packet.getClass().getAnnotation(ForTransact.class);

			if (forTransact == null)
				return;
			// For packets marked as missable, pending undelivered messages with the same code are
			// removed first, so a burst of updates collapses to the newest one.
			if (forTransact.isCanMissPacket()) {
				mListnerHandler.removeMessages(forTransact.value());
			}
			Message msg = Message.obtain();
			msg.what = forTransact.value();
			msg.obj = packet;
			// packet code 902 is delivered ahead of the queued messages
			if (msg.what == 902) {
				mListnerHandler.sendMessageAtFrontOfQueue(msg);
			} else {
				mListnerHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Asks the service to check and apply a voice control and returns its answer text. Without a
	 * service, or after a RemoteException, it returns the literal four-letter string "null", never
	 * a null reference, so callers compare text.
	 */
	public String checkAndSendVrControl(VrControlTransPacket packet) {
		try {
			if(mService == null) {
				return "null";
			}
			return mService.checkAndControlStatusSync(packet);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return "null";
	}

	/**
	 * Same contract as checkAndSendVrControl: the service's reply on success, the string "null"
	 * when there is no service or the call fails.
	 */
	public String checkCruiseControlStatusSync(CruiseVrControl packet, boolean alvstatus) {
		try {
			if (mService == null) {
				return "null";
			}
			return mService.checkCruiseControlStatusSync(packet, alvstatus);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return "null";
	}

	/**
	 * Returns the service's answer, but a RemoteException gives true rather than false.
	 */
	public boolean stopHeartBeat() {
		try {
			return mService.stopHeartBeat();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Looks up the service's last packet for a notify class by its ForTransact code, after handing
	 * the class to PacketMgr.initPakcet. It gives null when the class has no annotation, there is
	 * no service, the service holds nothing, or the call fails. The cast to T is unchecked, so a
	 * packet of another type fails only when the caller assigns it.
	 */
	public <T extends NotifyPacket> T getDefinedPacketCache(Class<T> cls) {
		ForTransact forTransact = cls.getAnnotation(ForTransact.class);

		if(forTransact == null)
			return null;

		if(mService==null){
			return null;
		}
		PacketMgr.initPakcet(cls);
		Packet ret = null;

		try {
			ret = mService.getDefinedPacket(forTransact.value());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return (T)ret;
	}

	/**
	 * Every getter from here to getAirConStatus is a typed shortcut to getDefinedPacketCache and
	 * keeps its null result.
	 */
	public TpmsStatus getTirePresAndTemInfo() {
		return getDefinedPacketCache(TpmsStatus.class);
	}

	public DoorStatusNotify getDoorStatus() {
		return getDefinedPacketCache(DoorStatusNotify.class);
	}

	public HvacStatus getHvacInfoStatus() {
		return getDefinedPacketCache(HvacStatus.class);
	}

	/**
	 * Fetches the same HvacStatus packet as getHvacInfoStatus; the two results are
	 * interchangeable.
	 */
	public HvacStatus getAirConStatus() {
		return getDefinedPacketCache(HvacStatus.class);
	}

	/**
	 * Numeric getters here return -1 when no packet is cached, so callers cannot tell a missing
	 * packet from a packet whose field is itself -1.
	 */
	public int getCarSpeed() {
		SpeedInfo cache = getDefinedPacketCache(SpeedInfo.class);

		if (cache == null) {
			return -1;
		}
		return cache.getSpeed();
	}

	public int getTotalMillage() {
		OdoInfo cache = getDefinedPacketCache(OdoInfo.class);
		if (cache == null) {
			return -1;
		}
		return cache.getTotalMillage();
	}

	public int getAvailMillage() {
		FuelInfo cache = getDefinedPacketCache(FuelInfo.class);
		if(cache == null){
			return -1;
		}
		return cache.getAvailableDriveDis();
	}

	/**
	 * Converts a percentage level into an amount using the tank capacity. For example, capacity 50
	 * and level 40 give 50 * 40 / 100 = 20.
	 */
	public int getFuel() {
		FuelInfo cache = getDefinedPacketCache(FuelInfo.class);
		if (cache == null) {
			return -1;
		}
		// Multiplying in float before the int cast keeps the fraction until the end; capacity 45
		// and level 33 give 14.85, cut to 14.
		float fuelCap = cache.getFuelCap();
		return (int)((fuelCap * cache.getFuelLevel()) / 100f);
	}

	public int getEngineSpeed() {
		PowerInfo cache = getDefinedPacketCache(PowerInfo.class);
		if (cache == null) {
			return -1;
		}
		return cache.getEngineSpeed();
	}

	public int getEngineTemp() {
		PowerInfo cache = getDefinedPacketCache(PowerInfo.class);
		if (cache == null) {
			return -1;
		}
		return cache.getEngineWaterTem();
	}

	public float getVol() {
		VoltageInfo cache = getDefinedPacketCache(VoltageInfo.class);
		if (cache == null) {
			return -1;
		}
		return cache.getVoltage();
	}

	/**
	 * Reports the gear as the enum ordinal narrowed to a byte, so the result depends on the
	 * declaration order of the gear enum; -1 still means no cached packet.
	 */
	public byte getGear() {
		PowerInfo cache = getDefinedPacketCache(PowerInfo.class);
		if (cache == null) {
			return -1;
		}
		return (byte)cache.getGear().ordinal();
	}

	/**
	 * Scales the output torque by the max engine torque figure. For example, 2.5 times 100 gives
	 * 250; the product is truncated toward zero by the int cast.
	 */
	public int getTorque() {
		PowerInfo cache = getDefinedPacketCache(PowerInfo.class);
		if (cache == null) {
			return -1;
		}
		float maxTorque = cache.getMaxEngTorqNorm();
		int outputTorque = cache.getOutputTorque();
		return (int)(maxTorque * outputTorque);
	}

	/**
	 * On a cache miss it calls asyncRequestBrightness, whose body is empty, so nothing is
	 * requested and -1 is returned.
	 */
	public int getBrightness() {
		Brightness cache = getDefinedPacketCache(Brightness.class);

		if (cache == null) {
			asyncRequestBrightness();
			return -1;
		}
		return cache.getBrightness();
	}

	/**
	 * Empty body: calling it sends nothing.
	 */
	public void asyncRequestBrightness() {
		// TODO: Not Support at current version
	}

	/**
	 * Same flow as getBrightness: a miss calls the empty asyncRequestContrast and returns -1.
	 */
	public int getContrast() {
		Contrast cache = getDefinedPacketCache(Contrast.class);
		if (cache == null) {
			asyncRequestContrast();
			return -1;
		}
		return cache.getContrast();
	}

	public void asyncRequestContrast() {
		// TODO: not support at current version
	}

	//two mcu info ,get or request.
	public McuSoftwareInfo getMcuSoftwareInfo(){
		// On a miss a version request is sent to the MCU and null is returned at once; the reply
		// is not awaited, so callers get a value only on a later call or through a listener.
		McuSoftwareInfo cache=getDefinedPacketCache(McuSoftwareInfo.class);
		if(cache==null){
			SendReqMcuVersion packet=new SendReqMcuVersion();
			packet.setOn(true);
			sendPacketToMcu(packet);
		}
		return cache;
	}

	/**
	 * Mirrors getMcuSoftwareInfo with a GPU version request on a cache miss.
	 */
	public  GpuSoftwareInfo getGpuSoftwareInfo(){
		GpuSoftwareInfo cache=getDefinedPacketCache(GpuSoftwareInfo.class);
		if(cache==null){
			SendReqGpuVersion packet=new SendReqGpuVersion();
			packet.setOn(true);
			sendPacketToMcu(packet);
		}
		return cache;
	}

	/**
	 * Simple commands like this one set a single flag on a new packet and return sendPacketToMcu's
	 * verdict.
	 */
	public boolean setLcdPwrOn(boolean on) {
		SendSetLcdPwr packet = new SendSetLcdPwr();
		packet.setOn(on);
		return sendPacketToMcu(packet);
	}

	public boolean setTPOn(boolean on) {
		SendSetTPOn packet = new SendSetTPOn();
		packet.setOn(on);
		return sendPacketToMcu(packet);
	}

	/**
	 * Three-valued result: null when no ParkingLamp packet is cached, otherwise true for day.
	 */
	public Boolean isDayNightMode_Day() {
		ParkingLamp parkingLamp = getDefinedPacketCache(ParkingLamp.class);
		if (parkingLamp==null){
			return null;
		}
		return !parkingLamp.isParkingLampOn(); //parking lamp on means night  
	}

	public boolean setVirtualBlOn(boolean on) {
		SendSetVirtualBlOn packet = new SendSetVirtualBlOn();
		packet.setOn(on);
		return sendPacketToMcu(packet);
	}

	/**
	 * The packet's setter checks the value; when it answers false nothing is sent and this returns
	 * false. setContrast and setBrightness below follow the same rule.
	 */
	public boolean setVirtualBlBrightness(int brightness) {
		SendSetVirtualBlBrightness pack = new SendSetVirtualBlBrightness();
		if (pack.setVirtualBlBrightness(brightness)) {
			return sendPacketToMcu(pack);
		}
		return false;
	}

	//lcd screen change.
	public boolean reqLcdStatusAync(){
		return sendPacketToMcu(new SendReqLcdStatus());
	}

	/**
	 * setTime fills the packet before it is validated and sent; the clock value comes from inside
	 * the packet class.
	 */
	public boolean sendReqTimeSync() {
		SendReqTimeSync pack = new SendReqTimeSync();
		pack.setTime();
		return sendPacketToMcu(pack);
	}

	public boolean sendMpuPwrOn() {
		return sendPacketToMcu(new SendMpuPwrOn());
	}

	public boolean sendMpuPwrOff() {
		return sendPacketToMcu(new SendMpuPwrOff());
	}

	/**
	 * Like getMcuSoftwareInfo: a miss fires asyncReqSnInfo and still returns the null cache.
	 */
	public SnInfo getSnInfo() {
		SnInfo cache = getDefinedPacketCache(SnInfo.class);
		if (cache == null) {
			asyncReqSnInfo();
		}
		return cache;
	}

	/**
	 * A miss triggers asyncReqVnInfo, which asks with the device-info request.
	 */
	public VinInfo getVinInfo() {
		VinInfo cache = getDefinedPacketCache(VinInfo.class);
		if (cache == null) {
			asyncReqVnInfo();
		}
		return cache;
	}

	public void asyncReqSnInfo() {
		sendPacketToMcu(PacketMgr.obtainSendPacket(SendReqSnInfo.class));
	}

	/**
	 * These async requests take their packets from PacketMgr.obtainSendPacket and discard the send
	 * result.
	 */
	public void asyncReqVnInfo() {
		sendPacketToMcu(PacketMgr.obtainSendPacket(SendReqDeviceInfo.class));
	}

	public void asyncReqProductSync() {
		sendPacketToMcu(PacketMgr.obtainSendPacket(SendReqProductSync.class));
	}

	public void asyncReqGpsSync() {
		sendPacketToMcu(PacketMgr.obtainSendPacket(SendReqGpsSync.class));
	}

	public void asyncReqDidInfo() {
		sendPacketToMcu(PacketMgr.obtainSendPacket(SendReqDidInfo.class));
	}

	public void asyncReqSimInfo() {
		sendPacketToMcu(PacketMgr.obtainSendPacket(SendReqSimInfo.class));
	}

	public SimInfo getSimInfo() {
		SimInfo cache = getDefinedPacketCache(SimInfo.class);
		if (cache == null) {
			asyncReqSimInfo();
		}
		return cache;
	}

	public boolean setContrast(int contrastValue) {
		SendSetContrast pack = new SendSetContrast();
		if (pack.setContrast(contrastValue)) {
			return sendPacketToMcu(pack);
		}
		return false;
	}

	public boolean setBrightness(int brightnessValue) {
		SendSetBrightness pack = new SendSetBrightness();
		if (pack.setBrightness(brightnessValue)) {
			return sendPacketToMcu(pack);
		}
		return false;
	}
	/**
	 * Does nothing for false. For true with no cached ConfigHvacStatus it sends an off packet and
	 * then an on packet; with a cached status only the on packet goes out.
	 */
	public void setCarConfigSwitch(boolean isOn) {
		if (isOn) {
			ConfigHvacStatus configHavcInfo = getDefinedPacketCache(ConfigHvacStatus.class);
			if (configHavcInfo == null) {
				SendSetCarConfigSwitch packet = new SendSetCarConfigSwitch();
				packet.setSwitchOn(!isOn);
				sendPacketToMcu(packet);
			}
			SendSetCarConfigSwitch packet = new SendSetCarConfigSwitch();
			packet.setSwitchOn(isOn);
			sendPacketToMcu(packet);
		}

	}

	/**
	 * For true with a cached HvacStatus it returns without sending. With no cache it sends off and
	 * then on. For false nothing is sent.
	 */
	public void setCarInfoSwitch(boolean isOn) {

		if (isOn) {
			HvacStatus hvacInfo = getDefinedPacketCache(HvacStatus.class);
			if (hvacInfo != null) {
				return;
			} else {
				SendSetCarInfoSwitch packet = new SendSetCarInfoSwitch();
				packet.setCarInfoSwitchOn(!isOn);
				sendPacketToMcu(packet);
			}
			SendSetCarInfoSwitch packet = new SendSetCarInfoSwitch();
			packet.setCarInfoSwitchOn(isOn);
			sendPacketToMcu(packet);
		}
	}

	/**
	 * This setter and setAutoLockSet call the service directly, skipping the SendPacket validity
	 * check; errors are only logged.
	 */
	public void setLightOffDelaySet(byte delay) {
		try {
			mService.setLightOffDelaySet(delay);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setAutoLockSet(boolean isOn) {
		try {
			mService.setAutoLockSet(isOn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * sendChangeGpuLcd and sendChangeScreen10xOn set the flag as given and return
	 * sendPacketToMcu's result.
	 */
	public boolean sendChangeGpuLcd(boolean isOn) {
		SendGpuLcdOff packet = new SendGpuLcdOff();
		packet.setGpuOn(isOn);
		return sendPacketToMcu(packet);
	}

	public boolean sendChangeScreen10xOn(boolean isOn) {
		SendScreen10xOn packet = new SendScreen10xOn();
		packet.setOn(isOn);
		return sendPacketToMcu(packet);
	}

	/**
	 * The heartbeat packet comes from PacketMgr.obtainSendPacket instead of being created here.
	 */
	public boolean sendMpuHeartBeat() {
		return sendPacketToMcu(PacketMgr.obtainSendPacket(SendHeartBeat.class));
	}

	/**
	 * Takes a boxed Boolean and hands it straight to setMpuLcdOff.
	 */
	public boolean resScreenChange(Boolean isOn) {
		SendMpuLcdOff packet = new SendMpuLcdOff();
		packet.setMpuLcdOff(isOn);
		return sendPacketToMcu(packet);
	}

	/**
	 * Passes the power-mode byte through unchanged; the packet decides whether it is valid.
	 */
	public boolean resPowerMode(byte res) {
		SendResPowerMode packet = new SendResPowerMode();
		packet.setPowerMode(res);
		return sendPacketToMcu(packet);
	}

	public boolean reqMpuPwrOffDelay(boolean needOn) {
		SendReqMpuPwrOffDelay packet = new SendReqMpuPwrOffDelay();
		packet.setMpuPwrOffDelay(needOn);
		return sendPacketToMcu(packet);
	}

	public boolean sendSetOnePedal(boolean bEnterOnePedalMode) {
		SendSetOnePedal packet = new SendSetOnePedal();
		packet.setMode(bEnterOnePedalMode);
		return sendPacketToMcu(packet);
	}

	public boolean resScreenProtectChange(boolean isScreenChangeOn) {
		SendResScreenProtectChange packet = new SendResScreenProtectChange();
		packet.setChange(isScreenChangeOn);
		return sendPacketToMcu(packet);
	}

	/**
	 * Deprecated no-argument form with an empty body; use setPowerKeyPress(boolean).
	 */
	@Deprecated
	public void setPowerKeyPress() {}

	/**
	 * Sends the key state; the send result is dropped, so the caller gets no success signal.
	 */
	public void setPowerKeyPress(boolean isDown) {
		SendMpuKeyInfo packet = new SendMpuKeyInfo();
		packet.setPwrKeyDown(isDown);
		sendPacketToMcu(packet);
	}

	public boolean setPowerIo(boolean isOn) {
		SendOpenPowerIo packet = new SendOpenPowerIo();
		packet.setPowerIoOn(isOn);
		return sendPacketToMcu(packet);
	}

	/**
	 * Fixed-type shortcut for sendSvmTouchPosNew; false when setTouchDefined rejects the
	 * coordinates.
	 */
	public boolean sendSvmTouchPos(int nX,int nY){
		SvmMotionNotify packet = new SvmMotionNotify();
		// touch type 2 is used for plain touch positions
		if(packet.setTouchDefined(2, nX, nY)){
			return sendPacketToMcu(packet);
		}
		return false;

	}
	/**
	 * The touch type is chosen by the caller; setTouchDefined validates type and coordinates, and
	 * on false nothing is sent.
	 */
	public boolean sendSvmTouchPosNew(int touchType,int nX,int nY){
		SvmMotionNotify packet = new SvmMotionNotify();
		if(packet.setTouchDefined(touchType,nX, nY)){
			return sendPacketToMcu(packet);
		}
		return false;

	}
	/**
	 * A null packet answers false; any other is checked by sendPacketToMcu.
	 */
	public boolean sendSetBookingCharge(SendSetBookingCharge packet){
		if(packet==null){
			return false;
		}
		return sendPacketToMcu(packet);
	}

	public boolean sendBookingChargeShow(boolean needOn) {
		if(needOn){
			// Same order as setCarConfigSwitch. With no cached BookingChargeTimeNotify, a hide
			// packet precedes the show packet. Passing false sends nothing and answers false.
			BookingChargeTimeNotify showBookingCharge = getDefinedPacketCache(BookingChargeTimeNotify.class);
			if (showBookingCharge == null) {
				SendBookingChargeShow packet = new SendBookingChargeShow();
				packet.setShowBookingCharge(!needOn);
				sendPacketToMcu(packet);
			}
			// The returned value reflects only this show packet; the result of any earlier hide
			// packet is ignored.
			SendBookingChargeShow packet = new SendBookingChargeShow();
			packet.setShowBookingCharge(needOn);
			return sendPacketToMcu(packet);
		}
		return false;
	}

	/**
	 * createGpsInfoSetting validates the mode and interval; false means nothing was sent.
	 */
	public boolean setGpsInfo(int infoMode, int interval) {
		SendReqGpsInfoSetting packet = new SendReqGpsInfoSetting();
		if (packet.createGpsInfoSetting(infoMode, interval)) {
			return sendPacketToMcu(packet);
		}
		return false;
	}

	/**
	 * Fire-and-forget: the send result is discarded.
	 */
	public void sendResetGps() {
		sendPacketToMcu(new SendReqGpsReset());
	}

	public void upgradeTboxReq() {
		sendPacketToMcu(PacketMgr.obtainSendPacket(SendTboxUpgradeStartReq.class));
	}

	//Diag
	public boolean sendDiagResImpl(int addr,byte res, byte[] data) {
		// The int address is narrowed to short, keeping only the low 16 bits; 65537 becomes 1.
		// When setParameters refuses the values, nothing is sent.
		SendDiagRes packet = new SendDiagRes();
		if(packet.setParameters((short)addr,res,data)){
			return sendPacketToMcu(packet);
		}else{
			return false;
		}
	}

	/**
	 * Diag, config, phone and info requests all share requestVehicleDefinedUpdates; only the
	 * listener type differs.
	 */
	public void requestVehicleDiagUpdates(String vcs, long millor, VehicleDiagListener listener, Looper looper) {
		requestVehicleDefinedUpdates(vcs, millor, listener, looper);
	}

	/**
	 * A null listener is logged but not rejected; the map then finds no transport for it and the
	 * method returns.
	 */
	public void removeVehicleUpdates(VehicleListenerBase listener) {
		if (listener == null)
			Log.d(TAG, "removeVehicleUpdates input null");
		// The transport leaves the map before the remote call, so a failed unregister still
		// forgets it locally, and a later request builds a new transport.
		ListenerTransport transport;
		synchronized (m_mapListeners) {
			transport = m_mapListeners.remove(listener);
		}
		// Listeners never registered, or already removed, stop here without calling the service.
		if(transport == null)
			return;
		try {
			mService.removeVehicleUpdates(transport);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void removeVehicleInfoUpdates(VehicleInfoListener listener) {
		removeVehicleUpdates(listener);
	}

	public void removeConfigVehicleUpdates(VehicleConfigListener listener) {
		removeVehicleUpdates(listener);
	}

	public void requestVehicleConfigUpdates(String vcs, long millor, VehicleConfigListener listener, Looper looper) {
		requestVehicleDefinedUpdates(vcs, millor, listener, looper);
	}

	public void requestVehiclePhoneUpdates(String vcs, long millor, VehiclePhoneListener listener, Looper looper) {
		requestVehicleDefinedUpdates(vcs, millor, listener, looper);
	}

	/**
	 * Adapts power notify callbacks to the PowerListenerForPMService interface. Each call
	 * registers a new anonymous adapter, so calling twice delivers every event twice.
	 */
	public void requestVehiclePowerModeWrapperUpdates(String vcs, long millor,
			PowerListenerForPMService listener, Looper looper) {
		if (listener == null) {
			return;
		}
		requestVehicleDefinedUpdates(vcs, millor, new VehiclePowerInfoListener() {
			// Remembers whether the power key was down in the previous FcpStatus, so presses can
			// be detected on release.
			public boolean m_bIsPwrDown = false;

			@Override
			public void onPowerKeyDown(FcpStatus fcpStatus) {

				// Reports a press only on release: a status that is pressed and then one that is
				// not call onPowerKeyPress once. A held key that repeats pressed statuses reports
				// nothing until it is let go.
				if (m_bIsPwrDown && !fcpStatus.isPWRPress()) {
					listener.onPowerKeyPress();
				}
				m_bIsPwrDown = fcpStatus.isPWRPress();
			}

			// Remaining callbacks pull the single flag out of each packet and forward it
			// unchanged.
			@Override
			public void onPowerOffReq(MpuPowerOff powerOff) {
				listener.onPowerOff();

			}

			@Override
			public void onReqLcdChange(ScreenChangeReq screenChangeReq) {
				listener.onReqLcdChange(screenChangeReq.isScreenOn());
			}

			@Override
			public void onResLcdStatus(LcdStatusRsp lcdStatusRsp) {
				listener.onResLcdStatus(lcdStatusRsp.isOn());
			}

			@Override
			public void onReqScreenProtectChange(MpuScreenProtectReq screenProtectReq) {
				listener.onReqScreenProtectChange(screenProtectReq.isOn());
			}

			@Override
			public void onResPwrOffDelay(MpuPowerOffDelay powerOffDelay) {
				listener.onResPwrOffDelay(powerOffDelay.isOn());
			}

		}, looper);
	}

	public void requestVehicleInfoUpdates(String vcs, long millor, VehicleInfoListener listener, Looper looper) {
		requestVehicleDefinedUpdates(vcs, millor, listener, looper);
	}

	/**
	 * The listener is wrapped and stored in m_mapListeners before the service check, so with no
	 * service the map keeps it while nothing is registered remotely. A null listener passes a null
	 * transport to the service.
	 */
	public void requestVehicleDefinedUpdates(String vcs, long millor, VehicleListenerBase listener, Looper looper) {
		ListenerTransport transport = wrapListener(listener, looper);
		if (mService == null) {
			Log.d(TAG, "2 mService == null");
			return;
		}
		try {
			mService.requestVehicleUpdates(transport);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The upgrade sends log their arguments, build the packet through its create method, and
	 * return sendPacketToMcu's verdict.
	 */
	public boolean sendMcuUpgradeMcuStatusRsp(int nStatus){
		Log.i(TAG,"sendMcuUpgradeMcuStatusRsp Type: "+nStatus);
		SendMcuUpgradeMcuStatusRsp packet=new SendMcuUpgradeMcuStatusRsp();
		packet.createMcuUpgradeStatusRsp(nStatus);
		return sendPacketToMcu(packet);
	}

	/**
	 * The seven sizes and CRCs go into the packet in this order; the packet's own validity check
	 * decides whether it is sent.
	 */
	public boolean sendMcuUpgradeStartReq(int nFileSize,int nAppFileSize,int nAppFileCrc,int nDrvFileSize,int nDrvFileCrc,int nCalFileSize,int nCalFileCrc){
		Log.i(TAG,"FileSize:"+nFileSize+" AppFileSize:"+nAppFileSize + " AppFileCrc"+nAppFileCrc
				+ " DrvFileSize"+nDrvFileSize + " DrvFileCrc" +" CalFileSize"+nCalFileSize+" CalFileCrc"+nCalFileCrc);
		SendMcuUpgradeStartReq packet=new SendMcuUpgradeStartReq();
		packet.createMcuUpgradeStartReq(nFileSize,nAppFileSize,nAppFileCrc,nDrvFileSize,nDrvFileCrc,nCalFileSize,nCalFileCrc);
		return sendPacketToMcu(packet);
	}

	/**
	 * The log line prints the array reference, not its contents.
	 */
	public boolean sendMcuUpgradeDownloadReq(int nFileType,int nPackNo,int nPackSize,int nPackCrc,byte []byData){
		Log.i(TAG,"FileType:"+nFileType+" PackNo"+nPackNo+" PackSize"+nPackSize+" PackCrc"+nPackCrc+" PackData"+ byData);
		SendMcuUpgradeDownloadReq packet=new SendMcuUpgradeDownloadReq();
		packet.createMcuUpgradeDownloadReq(nFileType,nPackNo,nPackSize,nPackCrc,byData);
		return sendPacketToMcu(packet);
	}

	public boolean sendMcuUpgradeStopReq(int nStopType){
		Log.i(TAG,"sendMcuUpgradeStopReq Type: "+nStopType);
		SendMcuUpgradeStopReq packet=new SendMcuUpgradeStopReq();
		packet.createMcuUpgradeStopReq(nStopType);
		return sendPacketToMcu(packet);
	}

	/**
	 * The phone type is narrowed to a byte, so 257 arrives as 1; when setPhoneType rejects it,
	 * false returns before any send. interruptPhone and reqDail work the same way.
	 */
	public boolean hangUpPhone(int phoneType) {
		SendCallHangUp packet = new SendCallHangUp();
		if (!packet.setPhoneType((byte)phoneType)) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	public boolean interruptPhone(int phoneType) {
		SendCallInterrupt packet = new SendCallInterrupt();
		if (!packet.setPhoneType((byte)phoneType)) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	public boolean reqDail(int phoneType) {
		SendCallDialReq packet = new SendCallDialReq();
		if (!packet.setPhoneType((byte)phoneType)) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	/**
	 * Both values go into setParameters together; a refusal means nothing is sent.
	 */
	public boolean resPhoneShowSoundReq(int phoneType, boolean status) {
		SendCallSwitchRSP packet = new SendCallSwitchRSP();
		if (!packet.setParameters((byte)phoneType, status)) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	/**
	 * The reset packet carries no arguments and is sent as built.
	 */
	public boolean setResetConfigImpl() {
		return sendPacketToMcu(new ResetSettingTrans());
	}

	/**
	 * These config setters send only packets built as set commands; any other packet answers false
	 * without contacting the service.
	 */
	public boolean setBodyConfigImpl(BodySettingTrans packet) {
		if (!packet.isSetCmd()) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	public boolean setDAConfigImpl(DASettingTrans packet) {
		if (!packet.isSetCmd()) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	public boolean setHvacConfigImpl(HvacSettingTrans packet) {
		if (!packet.isSetCmd()) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	public boolean setLightConfigImpl(LightSettingTrans packet) {
		if (!packet.isSetCmd()) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	public boolean setSeatConfigImpl(SeatSettingTrans packet) {
		if (!packet.isSetCmd()) {
			return false;
		}
		return sendPacketToMcu(packet);
	}

	/**
	 * Sends any control packet as given; the two deprecated voice setters below forward here.
	 */
	public boolean setDefinedVrInfoControl(ControlTransPacket packet) {
		return sendPacketToMcu(packet);
	}

	@Deprecated
	public boolean setPepsVrInfoControl(PepsInfoVrControl packet) {
		return setDefinedVrInfoControl(packet);
	}

	@Deprecated
	public boolean setHvacVrInfoControl(HvacInfoVrControl packet) {
		return setDefinedVrInfoControl(packet);
	}

	/**
	 * Logs the call and then goes through the normal send gate; setHvacVkInfoControl does the
	 * same.
	 */
	public boolean setHvacCleanVkInfoControl(HvacCleanVkControl packet) {
		Log.d(TAG, "setHvacCleanVkInfoControl");
		return sendPacketToMcu(packet);
	}

	public boolean setHvacVkInfoControl(HvacInfoVkControl packet) {
		Log.d(TAG, "setHvacVkInfoControl");
		return sendPacketToMcu(packet);
	}

	/**
	 * Direct service call; a RemoteException gives false.
	 */
	@Deprecated
	public boolean setHkLock(boolean isLocking) {
		try {
			return mService.setHkLock(isLocking);
		} catch (RemoteException re) {
			re.printStackTrace();
		}
		return false;

	}

	/**
	 * A null level, or one the packet refuses, returns false with nothing sent.
	 */
	public boolean sendSetEnergyFlow(EnergyRecycleLevelRes.RecycleLevel recycleLevel) {
		if (recycleLevel != null){
			SendSetEnergyFlowReq packet = new SendSetEnergyFlowReq();
			if (packet.setRecycleLevel(recycleLevel)){
				return sendPacketToMcu(packet);
			}
		}
		return false;
	}

	/**
	 * Forwards the caller's packet unchanged through sendPacketToMcu.
	 */
	public boolean setCarSetSync(CarSettingSync packet) {
		return sendPacketToMcu(packet);
	}

	/**
	 * setOn here returns a boolean, and only an accepted value is sent.
	 */
	public boolean sendReqSvmQuit(boolean isQuit) {
		ReqQuitSvm packet = new ReqQuitSvm();
		if (packet.setOn(isQuit)) {
			return sendPacketToMcu(packet);
		} else {
			return false;
		}
	}

	/**
	 * Direct service call with no result; a failure is only logged.
	 */
	public void switchToUpdateMode(boolean on) {
		try {
			mService.switchToUpdateMode(on);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the enum's ordinal as the slot number, so the order of BackupIndex constants must
	 * match on both ends, the same enum getPlatformBackup reads with. The result is true once the
	 * remote call returns without throwing.
	 */
	public boolean writeBackUpInt(SettingBackup.BackupIndex index, int val) {
		if (index == null)
			return false;
		try {
			mService.writeBackUpInt(index.ordinal(), val);
			return true;
		} catch (RemoteException re) {
			re.printStackTrace();
		}
		return false;
	}
}
