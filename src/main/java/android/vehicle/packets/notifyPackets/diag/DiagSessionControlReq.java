/*
 * Decodes one byte, at index 0, into m_nByte0.
 */
package android.vehicle.packets.notifyPackets.diag;

import android.util.Log;
import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

/**
 * Diag SessionControl Request 
 *
 */
@Deprecated
@ForTransact(701)
public class DiagSessionControlReq extends NotifyPacket {

	public int m_nByte0 = Integer.MIN_VALUE;

	@Override
	public Packet decode(byte[] byteArray) {

		// An empty array does not fail decoding. It logs and returns this, with m_nByte0 still
		// Integer.MIN_VALUE, so callers must check the value rather than the return value.
		if (byteArray.length < 1) {
			Log.d(DiagSessionControlReq.class.toString(), "byte error!");
			return this;
		}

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
