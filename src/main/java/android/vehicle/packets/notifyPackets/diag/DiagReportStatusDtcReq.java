/*
 * Decodes a type from byte 0 and a status mask from byte 1. Both hold Integer.MIN_VALUE until
 * decode sets them.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * Diag ReportStatusDtc Request 
 *
 */
@Deprecated
@ForTransact(707)
@SuppressWarnings("WeakerAccess")
public class DiagReportStatusDtcReq extends NotifyPacket {

	public int m_nType = Integer.MIN_VALUE;

	public int m_nDtcStatusMask = Integer.MIN_VALUE;

	@Override
	public Packet decode(byte[] byteArray) {

		// There is no length check, so an array with fewer than two bytes throws
		// ArrayIndexOutOfBoundsException.
		m_nType = ByteUtils.ByteToInt(byteArray[0]);

		m_nDtcStatusMask = ByteUtils.ByteToInt(byteArray[1]);

		return this;
	}

	/**
	 * 获取DtcStatusMask
	 * 
	 * @return int
	 */
	public int getDtcStatusMask() {
		return m_nDtcStatusMask;
	}

	/**
	 * 获取Type
	 * 
	 * @return int
	 */
	public int getType() {
		return m_nType;
	}

	/**
	 * Empty, so init does not reset the decoded fields.
	 */
	@Override
	public void init() {

	}
}
