/*
 * Holds two fixed-size P2P payloads, a camera timestamp and a stub status. Each turns one number
 * into bytes and back through ByteUtils, under the P2PMessage getBytes/parse contract.
 */
package com.bradevio.clsdk.p2p;

import com.v2.nhe.common.utils.ByteUtils;
import com.v2.nhe.common.utils.UtilException;

public class ConfigMessage {

	private ConfigMessage(){};

	public static class PushCameraTime implements P2PMessage
	{
		private long timestamp;

		public final static int fixSize=8;

		@Override
		public byte[] getBytes() {
			byte[] p=new byte[fixSize];
			// The low 32 bits fill bytes 0–3 and the high 32 bits fill bytes 4–7; parse reads all
			// eight back as one long.
			System.arraycopy(ByteUtils.integerToFourBytes((int) this.timestamp), 0, p, 0, 4);
			System.arraycopy(ByteUtils.integerToFourBytes((int) (this.timestamp >>> 32)), 0, p, 4, 4);
			return p;
		}

		@Override
		public void parse(byte[] p) throws UtilException {
			byte[] tmp=new byte[fixSize];
			// Input must hold at least eight bytes or arraycopy throws; any later bytes are
			// ignored.
			System.arraycopy(p, 0, tmp, 0,8);
			this.timestamp=  ByteUtils.eightBytesToLong(tmp);
		}

		public long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

	}

	public static class PushStubStatus implements P2PMessage
	{
		private int status;

		public final static int fixSize=4;

		@Override
		public byte[] getBytes() {
			byte[] p=new byte[fixSize];
			System.arraycopy(ByteUtils.integerToFourBytes(this.status), 0, p, 0, 4);
			return p;
		}

		@Override
		public void parse(byte[] p) throws UtilException {
			byte[] tmp=new byte[fixSize];
			System.arraycopy(p, 0, tmp, 0, 4);
			// Only the first four bytes are read, and the long result is narrowed to int.
			this.status=(int) ByteUtils.fourBytesToLong(tmp);
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}


	}

}
