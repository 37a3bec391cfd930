package com.bradevio.clsdk.p2p;

import com.v2.nhe.common.utils.UtilException;

import java.io.UnsupportedEncodingException;

/**
 * Contract for P2P payloads: getBytes serializes the fields to a byte array, and parse fills them
 * from one.
 */
interface P2PMessage {
	public byte[] getBytes() throws UtilException, UnsupportedEncodingException;
	public void parse(byte[] p) throws UtilException;
}
