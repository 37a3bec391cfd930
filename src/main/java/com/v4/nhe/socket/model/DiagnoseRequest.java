/*
 * Wraps a ready-made byte array as a socket request; a null array reports length 0, and the
 * protocol code is always 0.
 */
package com.v4.nhe.socket.model;

import com.v4.nhe.socket.protocol.ISocketRequest;

public class DiagnoseRequest implements ISocketRequest {
	
	private byte[] request;
	
	public DiagnoseRequest(byte[] request) {
		this.request = request;
	}

	@Override
	public void setRequest() {
		
		
	}

	@Override
	public int getRequestLength() {
		if (request != null) {
			return request.length;
		}
		return 0;
	}

	@Override
	public int getProtocol() {
		return 0;
	}

	@Override
	public byte[] getRequest() {
		return request;
	}

}
