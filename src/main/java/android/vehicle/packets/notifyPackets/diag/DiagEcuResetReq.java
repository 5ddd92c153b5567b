/*
 * Decodes one byte, at index 0, into m_nByte0, which stays Integer.MIN_VALUE until decode runs.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * Diag EcuReset Request 
 *
 */
@Deprecated
@ForTransact(702)
public class DiagEcuResetReq extends NotifyPacket {

	public int m_nByte0 = Integer.MIN_VALUE;

	@Override
	public Packet decode(byte[] byteArray) {

		// An empty array throws ArrayIndexOutOfBoundsException here, because there is no length
		// check.
		m_nByte0 = ByteUtils.ByteToInt(byteArray[0]);

		return this;
	}

	/**
	 * 获取Byte0
	 * 
	 * @return int
	 */
	public int getByte0() {
		return m_nByte0;
	}

	@Override
	public void init() {

	}

}
