/*
 * Collects P2P command codes and two peer messages. One is a 12-byte image request of command,
 * version and option. The other is a PTZ control message: a four-byte type, a four-byte length and
 * a variable UTF-8 body. Integers are written through ByteUtils at fixed offsets.
 */
package com.bradevio.clsdk.p2p;

import com.v2.nhe.common.utils.ByteUtils;
import com.v2.nhe.common.utils.UtilException;

import java.io.UnsupportedEncodingException;

public class PeerMessage {

	private PeerMessage(){};

	/**
	 * Command codes; HolePunchMessage and GetImageRequest take their default cmd values from here.
	 */
	public static class UserCmd
	{
		public final static int CMD_PushStubStatus=0x0715;
		public final static int CMD_PushIPCameraTime=0x071b;
		public final static int CMD_SetDeviceConfiguration=0x0701;
		public static final int CMD_GetStreamImage = 0xD100;
		public static final int CMD_GetStreamImage_Rec = 0xD101;
		public static final int CMD_P2PLiveCtrl = 0xd200;
		public static final int CMD_P2PLiveCtrlAck = 0xd201;
		public static final int CMD_CameraUploadStatus = 0x07e5;
	}

	public static class GetImageRequest implements P2PMessage{
		public final static int fixedsize=12;
		private int version=4;
		private int option=-1;
		/**
		 * These fields have no setters, so every request serializes the same 12 bytes, and parse
		 * is empty.
		 */
		private int cmd=UserCmd.CMD_GetStreamImage;

		@Override
		public byte[] getBytes() throws UtilException {
			byte[] p=new byte[fixedsize];
			System.arraycopy(ByteUtils.integerToFourBytes(this.cmd), 0, p, 0,4);
			System.arraycopy(ByteUtils.integerToFourBytes(this.version), 0, p, 4,4);
			System.arraycopy(ByteUtils.integerToFourBytes(this.option), 0, p, 8,4);
			return p;
		}

		@Override
		public void parse(byte[] p) {
		}

	}

	public static class PTZCtrlMessage implements P2PMessage{
		public int cmdType;
		public int cmdLen;
		public String message;

		public PTZCtrlMessage() {

		}

		public PTZCtrlMessage(int cmdType, String message)
		{
			this.cmdType=cmdType;
			this.message=message;

		}

		@Override
		public byte[] getBytes() throws UtilException, UnsupportedEncodingException {
			// cmdLen is recomputed from the message on each call, overriding any value set
			// directly; for "ab" the result is 8 + 2 = 10 bytes.
			this.cmdLen=this.message.getBytes("UTF-8").length;
			byte[] r=new byte[8+this.cmdLen];
			System.arraycopy(ByteUtils.integerToFourBytes(this.cmdType), 0, r, 0, 4);
			System.arraycopy(ByteUtils.integerToFourBytes(this.cmdLen), 0, r, 4, 4);
			System.arraycopy(this.message.getBytes("UTF-8"), 0, r, 8, this.message.getBytes("UTF-8").length);
			return r;
		}

		@Override
		public void parse(byte[] p) throws UtilException {
			byte[] tmp=new byte[5];
			System.arraycopy(p, 0, tmp, 0, 4);
			this.cmdType=(int) ByteUtils.fourBytesToLong(tmp);
			System.arraycopy(p, 4, tmp, 0, 4);
			this.cmdLen=(int) ByteUtils.fourBytesToLong(tmp);
			// A negative or overlong declared length is clamped to the bytes actually present
			// after the header; for example, a 20-byte array declaring 100 gives 12.
			if (this.cmdLen < 0 || this.cmdLen > p.length - 8) {
				this.cmdLen = p.length - 8;
			}
			this.message=ByteUtils.byteArrayToString(p, 8, this.cmdLen-1);
		}

	}


}
