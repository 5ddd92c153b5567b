/*
 * Decodes a function code, a two-byte length and a payload of that length, and copies the payload
 * into its own array.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(value = 710, isCanMissPacket = false)
public class DiagDiagReq extends NotifyPacket {

	public int m_nFunctionCode = Integer.MIN_VALUE;

	public int m_nLength = Integer.MIN_VALUE;

	public byte[] m_arrData = null;

	@Override
	public Packet decode(byte[] byteArray) {

		// Returns null when checkInput rejects the array with a minimum of 4 bytes.
		if (!checkInput(byteArray, 4)) {
			return null;
		}

		m_nFunctionCode = ByteUtils.ByteToInt(byteArray[0]);

		// The length is little-endian: byte 1 is low and byte 2 is high. For example, 0x05 and
		// 0x01 give 1*256+5 = 261.
		m_nLength = ByteUtils.ByteToInt(byteArray[2]) * 256 + ByteUtils.ByteToInt(byteArray[1]);

		// The payload starts at offset 3. A length of 261 needs at least 264 bytes in total, or
		// decode returns null. A length of 0 gives an empty array.
		if (byteArray.length - 3 < m_nLength) {
			return null;
		}

		m_arrData = new byte[m_nLength];
		System.arraycopy(byteArray, 3, m_arrData, 0, m_nLength);

		return this;
	}

	/**
	 * 获取ArrData
	 * 
	 * @return byte[]
	 */
	public byte[] getArrData() {
		return m_arrData;
	}

	/**
	 * 获取Function Code
	 * 
	 * @return int
	 */
	public int getFunctionCode() {
		return m_nFunctionCode;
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
