/*
 * Holds the outcome of parseIrCode: a status where 0 means success, the leading type byte and the
 * decoded, scaled values.
 */
package cn.com.broadlink.ircode;

public class BLIrdaCodeResult {
	public int status;
	public int type;
	public int[] data;
	
	public int getStatus() {
		return status;
	}

	public int[] getData() {
		return data;
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setData(int[] data) {
		this.data = data;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
