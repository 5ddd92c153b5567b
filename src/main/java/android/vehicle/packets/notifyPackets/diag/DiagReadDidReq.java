/*
 * Decodes a two-byte little-endian length followed by that many payload bytes, and copies the
 * payload into its own array.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * Diag ReadDid Request 
 *
 */
@Deprecated
@ForTransact(703)
public class DiagReadDidReq extends NotifyPacket {

	public int m_nLength = Integer.MIN_VALUE;

	public byte[] m_arrData = null;

	@Override
	public Packet decode(byte[] byteArray) {
		// A null array or one shorter than the length prefix returns null.
		if (byteArray == null || byteArray.length < 2) {
			return null;
		}

		// For example, 0x10,0x00 gives 16, so at least 18 bytes are needed. Anything past the
		// payload is ignored.
		m_nLength = ByteUtils.ByteToInt(byteArray[0]) + ByteUtils.ByteToInt(byteArray[1]) * 256;

		if (byteArray.length - 2 < m_nLength) {
			return null;
		}

		m_arrData = new byte[m_nLength];
		System.arraycopy(byteArray, 2, m_arrData, 0, m_nLength);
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
