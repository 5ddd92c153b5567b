/*
 * Decodes a four-byte header and a payload. Bytes 0–1 hold the payload length (little-endian),
 * byte 2 the id high byte and byte 3 the id low byte. The payload follows from offset 4 and is
 * copied into its own array.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * Diag WriteDid Request 
 *
 */
@Deprecated
@ForTransact(704)
public class DiagWriteDidReq extends NotifyPacket {

	public int m_nLength = Integer.MIN_VALUE;

	public int m_nIdHigh = Integer.MIN_VALUE;

	public int m_nIdLow = Integer.MIN_VALUE;

	public byte[] m_arrData = null;

	@Override
	public Packet decode(byte[] byteArray) {

		// A null array, or one shorter than the four-byte header, returns null.
		if (byteArray == null || byteArray.length < 4) {
			return null;
		}

		// Byte 0 is the low byte and byte 1 the high byte: 0x02,0x01 gives 1*256+2 = 258.
		m_nLength = ByteUtils.ByteToInt(byteArray[0]) + ByteUtils.ByteToInt(byteArray[1]) * 256;

		// A length of 258 needs at least 262 bytes in total, or decode returns null before the id
		// fields are set.
		if (byteArray.length - 4 < m_nLength) {
			return null;
		}

		m_nIdHigh = ByteUtils.ByteToInt(byteArray[2]);

		m_nIdLow = ByteUtils.ByteToInt(byteArray[3]);

		// A length of 0 yields an empty array rather than null.
		m_arrData = new byte[m_nLength];
		System.arraycopy(byteArray, 4, m_arrData, 0, m_nLength);
		return this;
	}

	/**
	 * 获取Data
	 * 
	 * @return byte[]
	 */
	public byte[] getData() {
		return m_arrData;
	}

	/**
	 * 获取IdHigh
	 * 
	 * @return int
	 */
	public int getIdHigh() {
		return m_nIdHigh;
	}

	/**
	 * 获取IdLow
	 * 
	 * @return int
	 */
	public int getIdLow() {
		return m_nIdLow;
	}

	/**
	 * 获取Length
	 * 
	 * @return int
	 */
	public int getLength() {
		return m_nLength;
	}

	@Override
	public void init() {

	}

}
