/*
 * Decodes a five-byte header and a payload. Bytes 0–1 hold the payload length (little-endian),
 * byte 2 the id high byte, byte 3 the id low byte and byte 4 a type. The payload follows and is
 * copied into its own array.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * Diag IoConrol Request 
 *
 */
@Deprecated
@ForTransact(705)
public class DiagIoControlReq extends NotifyPacket {

	public int m_nLength = Integer.MIN_VALUE;

	public int m_nIdHigh = Integer.MIN_VALUE;

	public int m_nIdLow = Integer.MIN_VALUE;

	public int m_nType = Integer.MIN_VALUE;

	public byte[] m_arrData = null;

	@Override
	public Packet decode(byte[] byteArray) {

		// Five bytes is the header alone, so an array of exactly 5 bytes can carry only a
		// zero-length payload.
		if (byteArray == null || byteArray.length < 5) {
			return null;
		}

		// Byte 0 is low and byte 1 is high, so 0x03,0x00 gives 3.
		m_nLength = ByteUtils.ByteToInt(byteArray[0]) + ByteUtils.ByteToInt(byteArray[1]) * 256;

		// With a length of 3, the array needs at least 5+3 = 8 bytes or decode returns null. Extra
		// trailing bytes are ignored.
		if (byteArray.length - 5 < m_nLength) {
			return null;
		}

		m_nIdHigh = ByteUtils.ByteToInt(byteArray[2]);

		m_nIdLow = ByteUtils.ByteToInt(byteArray[3]);

		m_nType = ByteUtils.ByteToInt(byteArray[4]);

		// The length check above guarantees that this copy stays inside byteArray.
		m_arrData = new byte[m_nLength];
		System.arraycopy(byteArray, 5, m_arrData, 0, m_nLength);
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
