// Stand-in for the car's vehicle service (what IVehicleManager talks to): keeps the last packet of each code, takes sent packets, pushes the car's packets to the registered listeners.
package android.vehicle.service;

import android.os.RemoteException;
import android.util.Log;
import android.vehicle.IInfoListenerTransport;
import android.vehicle.IVehicleManager;
import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packetHelper.PacketMgr;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.packets.controlTransPackets.CruiseVrControl;

import gaei.thundersoft.backup.SettingBackup;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 车辆服务的替身：宿主用 new VehicleManager(context, service) 接上它，
 * 用 feed / feedBytes 送入车端的包，从 mSentPackets 读出发往 MCU 的包。
 */
public class FakeVehicleService implements IVehicleManager {
    public static final String TAG = FakeVehicleService.class.getSimpleName();

    /** 每个 ForTransact 代码的最后一包 */
    public final Map<Integer, Packet> mCache = new ConcurrentHashMap<>();
    /** 发往 MCU 的包，按发送顺序 */
    public final List<Packet> mSentPackets = new CopyOnWriteArrayList<>();
    public final List<IInfoListenerTransport> mListeners = new CopyOnWriteArrayList<>();

    public boolean mIsHeartBeatOn = true;
    public byte mLightOffDelay = -1;
    public boolean mIsAutoLockOn = false;
    public boolean mIsHkLocking = false;
    public boolean mIsUpdateMode = false;

    /**
     * 车端送来一包：记为该代码的最后一包，再推给每个监听。
     * 监听要求防抖的代码，内容与上一包相同时不推。
     */
    public void feed(Packet packet) {
        ForTransact forTransact = packet.getClass().getAnnotation(ForTransact.class);
        if (forTransact == null) {
            Log.e(TAG, "feed " + packet.getClass().getSimpleName() + " ForTransact is null");
            return;
        }
        int code = forTransact.value();
        PacketMgr.initPakcet(packet.getClass());
        Packet last = mCache.put(code, packet);
        for (IInfoListenerTransport listener : mListeners) {
            try {
                List dither = listener.getPacketDither();
                if (dither != null && dither.contains(code) && packet.equalPacket(last)) {
                    continue;
                }
                listener.onPacketUpdate(packet);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 车端送来原始数据：按代码生成登记过的包类，以上一包为参照解码，处理后同 feed。
     * 代码没有登记或解码失败时返回 false。
     */
    public boolean feedBytes(int code, byte[] data) {
        Packet packet = PacketMgr.obtainPacket(code);
        if (packet == null) {
            return false;
        }
        packet.init();
        Packet result = packet.decode(data, mCache.get(code));
        if (result == null) {
            Log.e(TAG, "feedBytes 解码失败 " + code);
            return false;
        }
        result.processData();
        feed(result);
        return true;
    }

    @Override
    public boolean sendPacket(Packet packet) {
        Log.d(TAG, "sendPacket " + packet.getClass().getSimpleName());
        // This stub only appends the packet to mSentPackets and returns true, so nothing reaches
        // the MCU; the packet classes describe these packets as sent to the MCU.
        mSentPackets.add(packet);
        return true;
    }

    @Override
    public Packet getDefinedPacket(int code) {
        return mCache.get(code);
    }

    @Override
    public void requestVehicleUpdates(IInfoListenerTransport listener) {
        // 同一个监听再次注册时只保留一份
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeVehicleUpdates(IInfoListenerTransport listener) {
        mListeners.remove(listener);
    }

    /**
     * 发出控制包，返回车端最后报告的同类状态的错误码；还没有报告过时为 "null"
     */
    @Override
    public String checkAndControlStatusSync(VrControlTransPacket packet) {
        sendPacket(packet);
        Packet status = mCache.get(packet.describeContents());
        if (status == null || !packet.isGetRightRes(status)) {
            return "null";
        }
        return String.valueOf(((VrControlTransPacket) status).getError());
    }

    @Override
    public String checkCruiseControlStatusSync(CruiseVrControl packet, boolean alvstatus) {
        return checkAndControlStatusSync(packet);
    }

    @Override
    public boolean stopHeartBeat() {
        mIsHeartBeatOn = false;
        return true;
    }

    @Override
    public void setLightOffDelaySet(byte delay) {
        mLightOffDelay = delay;
    }

    @Override
    public void setAutoLockSet(boolean isOn) {
        mIsAutoLockOn = isOn;
    }

    @Override
    public boolean setHkLock(boolean isLocking) {
        mIsHkLocking = isLocking;
        return true;
    }

    @Override
    public void switchToUpdateMode(boolean on) {
        mIsUpdateMode = on;
    }

    @Override
    public void writeBackUpInt(int index, int val) {
        SettingBackup.getInstance().writeInt(SettingBackup.BackupIndex.values()[index], val);
    }
}
