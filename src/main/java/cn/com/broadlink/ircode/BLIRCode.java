/*
 * Converts hex infrared codes into integer arrays and passes output requests to a native
 * conversion library that each instance creates once. parseIrCode reports its outcome in a
 * BLIrdaCodeResult, while outputIrData and getProductInfo forward their arguments to the library.
 */
package cn.com.broadlink.ircode;

import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConProduct;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;

import java.util.ArrayList;

public final class BLIRCode {
	public String tag = "BLIRCode";
	public BLIrdaConLib irdaConLib = null;
	
	public BLIRCode() {
		irdaConLib = new BLIrdaConLib();
	}
	
    /**
     * Writes two lowercase digits per byte: masking with 0xFF turns byte -1 into ff, and padding
     * turns 5 into 05.
     */
    public final String toHexString(byte[] buffer) {  
    	StringBuffer  sb=new StringBuffer();  
    	for(int i = 0; i < buffer.length; i++) {  
    		String  hex = Integer.toHexString(buffer[i] & 0xFF);  
    		if(hex.length()<2) {
    			sb.append(0);  
    		}
    		sb.append(hex);  
    	}  
    	return sb.toString().toLowerCase();  
    } 
    
    /**
     * An odd trailing digit is ignored, and a non-hex pair throws NumberFormatException.
     */
    public final byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
        	result[i] = (byte)Integer.parseInt(hexString.substring(2*i, 2*(i+1)), 16);
        return result;
    }
    
    public BLIrdaCodeResult parseIrCode(String code) {
		BLIrdaCodeResult result = new BLIrdaCodeResult();
    	
    	byte[] irCode = hexToBytes(code);
    	
    	// Status -1 means nothing was decoded, for example from an empty string. Status -2 means
    	// there are under five bytes, too few for the type byte, three skipped bytes and one
    	// value.
    	if (irCode.length <= 0) {
    		result.setStatus(-1);
    		return result;
    	}
    	
    	if (irCode.length < 5) {
    		result.setStatus(-2);
    		return result;
    	}
    	
    	int type = irCode[0] & 0xFF;
    	
    	ArrayList<Integer> alist = new ArrayList<Integer>();
    	for (int i = 4; i < irCode.length; i++) {
    		int val = 0;
			// a zero byte introduces a two-byte big-endian value
			if (irCode[i] == 0) {
				// A zero needs two following bytes, or decoding stops there. Example: 00 01 2c
				// gives 300, which is stored as 9150.
				if (i+2 < irCode.length) {
					i++;
					val = (irCode[i]&0xFF)<<8;
					i++;
					val = val | irCode[i]&0xFF;
				} else {
					break;
				}
			} else {
				val = irCode[i]&0xFF;
			}

	    	// values are scaled by a factor of 30.5
	    	alist.add((int)(val*30.5));
    	}

    	int[] ircode = new int[alist.size()];
		for (int j = 0; j < alist.size(); j++) {
			ircode[j] = alist.get(j);
		}

        result.setStatus(0);
        result.setType(type);
        result.setData(ircode);
		
		return result;
    }
    
    /**
     * Returns null when the library yields no bytes, otherwise those bytes as hex.
     */
    public String outputIrData(String tokenString, int freq, int count, BLIrdaConState state) {
    	byte[] irData = irdaConLib.irda_low_data_output(tokenString, freq, count, state);
    	
    	if (irData == null) {
    		return null;
    	}
    	
    	return toHexString(irData);
    }
    
    public BLIrdaConProduct getProductInfo(String idString) {
    	return irdaConLib.irda_con_get_info(idString);
    }
    

}
