/*
 * Defines fixed-layout P2P messages: a 12-byte header of type, length and sequence, an account,
 * password and locale block, a single configuration string, and a four-byte hole-punch command.
 * Each getBytes copies four-byte integers or UTF-8 bytes into a zeroed array at fixed offsets, and
 * parse reads the same offsets back, so the two methods must agree on every offset.
 */
package com.bradevio.clsdk.p2p;

import com.v2.nhe.common.utils.ByteUtils;
import com.v2.nhe.common.utils.LocaleUtils;
import com.v2.nhe.common.utils.UtilException;

import java.io.UnsupportedEncodingException;

public class MessageDef {
	private MessageDef(){};
	public static final int MAX_CONFIGURATION_VALUE_LEN = 256;

	public static class MessageHeader  implements P2PMessage{
		private int type;
		private int length;
		private int sequence;


		public final static int fixSize=4+4+4;

		public MessageHeader(int type, int length, int sequence) {
			this.type=type;
			this.length=length;
			this.sequence=sequence;
		}
		@Override
		public byte[] getBytes() throws UtilException {
			byte[] p=new byte[fixSize];
			System.arraycopy(ByteUtils.integerToFourBytes(this.type), 0, p, 0, 4);
			System.arraycopy(ByteUtils.integerToFourBytes(this.length), 0, p, 4, 4);
			System.arraycopy(ByteUtils.integerToFourBytes(this.sequence), 0, p, 8, 4);
			return p;
		}
		@Override
		public void parse(byte[] p) throws UtilException {
			// One scratch buffer is reused for all three fields; each copy overwrites its first
			// four bytes before conversion.
			byte[] type=new byte[5];
			System.arraycopy(p, 0, type, 0, 4);
			this.type=(int) ByteUtils.fourBytesToLong(type);
			System.arraycopy(p, 4, type, 0, 4);
			this.length=(int) ByteUtils.fourBytesToLong(type);
			System.arraycopy(p, 8, type, 0, 4);
			this.sequence=(int) ByteUtils.fourBytesToLong(type);
		}


	}
	public static class AccountMessage implements P2PMessage
	{

		private String account;
		private String password;
		private String locale;

		/**
		 * Two 256-byte slots for account and password, then a 20-byte locale slot, 532 bytes in
		 * all.
		 */
		public final static int fixSize=256+256+20;

		@Override
		public byte[] getBytes() throws UnsupportedEncodingException {
			byte[] p=new byte[fixSize];
			// Each UTF-8 value must fit its slot (256, 256 and 20 bytes) or arraycopy throws, and
			// a null field throws NullPointerException; unused bytes stay zero.
			System.arraycopy(this.account.getBytes("UTF-8"), 0, p, 0, this.account.getBytes("UTF-8").length);
			System.arraycopy(this.password.getBytes("UTF-8"), 0, p, 256, this.password.getBytes("UTF-8").length);
			System.arraycopy(this.locale.getBytes("UTF-8"), 0, p, 256+256, this.locale.getBytes("UTF-8").length);
			return p;
		}

		@Override
		public void parse(byte[] p)  {
			byte[] tmp=new byte[256+1];
			System.arraycopy(p, 0, tmp, 0, 256);
			this.account=ByteUtils.byteArrayToString(tmp, 0, -1);
			System.arraycopy(p, 256, tmp, 0, 256);
			this.password=ByteUtils.byteArrayToString(tmp, 0, -1);
			System.arraycopy(p, 256+256, tmp, 0, 20);
			this.locale= ByteUtils.byteArrayToString(tmp, 0, -1);
		}

		public AccountMessage(String account, String password) {
			this.account=account;
			this.password=password;
			// The locale is filled from LocaleUtils at construction, not passed in by the caller.
			this.locale= LocaleUtils.getLocale();
		}

	}


	public static class StringMessage implements P2PMessage
	{
		private String value;

		public final static int fixSize=MAX_CONFIGURATION_VALUE_LEN;

		public StringMessage(String value) {
			this.value=value;
		}

		@Override
		public byte[] getBytes() throws UnsupportedEncodingException {
			byte[] p=new byte[fixSize];
			// A value longer than 256 UTF-8 bytes makes arraycopy throw; shorter values are
			// zero-padded to the full slot.
			System.arraycopy(this.value.getBytes("UTF-8"), 0, p, 0, this.value.getBytes("UTF-8").length);
			return p;
		}

		@Override
		public void parse(byte[] p)  {
			byte[] tmp=new byte[MessageDef.MAX_CONFIGURATION_VALUE_LEN+1];
			// Needs at least 256 input bytes; the 257-byte buffer keeps one extra zero byte after
			// the copied slot.
			System.arraycopy(p, 0, tmp, 0,MessageDef.MAX_CONFIGURATION_VALUE_LEN);
			this.value= ByteUtils.byteArrayToString(tmp, 0, -1);
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}
	public static class HolePunchMessage implements P2PMessage
	{
		/**
		 * Defaults to the set-device-configuration command code; parse leaves it unchanged.
		 */
		public int cmd=PeerMessage.UserCmd.CMD_SetDeviceConfiguration;
		public final static int fixSize=4;

		@Override
		public byte[] getBytes() throws UtilException {
			byte[] p=new byte[fixSize];
			System.arraycopy(ByteUtils.integerToFourBytes(this.cmd), 0, p, 0, 4);
			return p;
		}

		@Override
		public void parse(byte[] p) {
		}

	}

}
