package com.bradevio.clsdk.p2p;

/**
 * Checked exception carrying only a message string, visible within this package.
 */
class P2PException extends Exception {
	private static final long serialVersionUID = 2L;
	
	public P2PException(String message)
	{
		super(message);
	}

}
