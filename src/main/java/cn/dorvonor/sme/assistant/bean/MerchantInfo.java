/*
 * Carries a merchant id and four text fields and implements Android's Parcelable, so instances can
 * be flattened into a Parcel and rebuilt from one. writeToParcel writes the values in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantInfo implements Parcelable{

	/**
	 * Android looks up this static field by name to unparcel the class, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Creator<MerchantInfo> CREATOR = new Creator<MerchantInfo>() {
		
		@Override
		public MerchantInfo[] newArray(int size) {
			return new MerchantInfo[size];
		}
		
		@Override
		public MerchantInfo createFromParcel(Parcel source) {
			return new MerchantInfo(source);
		}
	};

	public MerchantInfo() {}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(merchantId);
		dest.writeString(telephone);
		dest.writeString(cellphone);
		dest.writeString(address);
		dest.writeString(merchantName);
	}

	public MerchantInfo(Parcel source){
		merchantId = source.readInt();
		telephone = source.readString();
		cellphone = source.readString();
		address = source.readString();
		merchantName = source.readString();
	}
	
	@Override
	public int describeContents() {
		// Zero because no file descriptors are written.
		return 0;
	}

	private int merchantId;
	private String telephone;
	private String cellphone;
	private String address;
	private String merchantName;
	
	public String getAddress() {
		return address;
	}
	public String getCellphone() {
		return cellphone;
	}
	public int getMerchantId() {
		return merchantId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	
}
