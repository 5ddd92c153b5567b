/*
 * Decodes three single bytes into int fields, one per array index from 0 to 2. Each field holds
 * Integer.MIN_VALUE until decode sets it.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * 清除故障码。
 */
@Deprecated
@ForTransact(709)
public class DiagClearDtcReq extends NotifyPacket {

	public int m_nByte0 = Integer.MIN_VALUE;

	public int m_nByte1 = Integer.MIN_VALUE;

	public int m_nByte2 = Integer.MIN_VALUE;

	@Override
	public Packet decode(byte[] byteArray) {

		// There is no length check here, so an array shorter than three bytes throws
		// ArrayIndexOutOfBoundsException.
		m_nByte0 = ByteUtils.ByteToInt(byteArray[0]);

		m_nByte1 = ByteUtils.ByteToInt(byteArray[1]);

		m_nByte2 = ByteUtils.ByteToInt(byteArray[2]);
		return this;
	}

	/**
	 * Get Byte0
	 * 
	 * @return int
	 */
	public int getByte0() {
		return m_nByte0;
	}

	/**
	 * Get Byte1
	 * 
	 * @return int
	 */
	public int getByte1() {
		return m_nByte1;
	}

	/**
	 * Get Byte2
	 * 
	 * @return int
	 */
	public int getByte2() {
		return m_nByte2;
	}

	/**
	 * Empty, so init leaves the decoded values in place.
	 */
	@Override
	public void init() {

	}

}
