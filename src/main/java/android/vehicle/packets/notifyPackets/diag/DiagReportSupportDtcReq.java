/*
 * Decodes a single type byte from index 0 of the array.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * Diag ReportSupportDtc Request 
 *
 */
@Deprecated
@ForTransact(708)
@SuppressWarnings("WeakerAccess")
public class DiagReportSupportDtcReq extends NotifyPacket {

	/**
	 * There is no MIN_VALUE initializer, so before decode this reads 0, which is also a value a
	 * decoded byte can give.
	 */
	public int m_nType;

	@Override
	public Packet decode(byte[] byteArray) {
		// An empty array throws ArrayIndexOutOfBoundsException here.
		m_nType = ByteUtils.ByteToInt(byteArray[0]);
		return this;
	}

	/**
	 * 获取Type
	 * 
	 * @return int
	 */
	public int getType() {
		return m_nType;
	}

	@Override
	public void init() {

	}
}
