/*
 * Sends fixed JSON replies back to a caller-supplied object. Each send method builds its JSON,
 * serializes it, and passes the string to invokeResponseCallBack. That method calls the object's
 * responseCallBack(String) by reflection. Any failure is printed and never thrown.
 */
package cn.dorvonor.sme.assistant.hejiaqin.cmcc.core.util;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class CmccPublicSdkBusiness {

	/**
	 * Always delivers {"status":"1","str":"555"}, whatever arguments are passed.
	 */
	public final void sendStatusResult(String responseClassName, String responseStr, Object responseClass) {
		JSONObject reJSON = new JSONObject();

		try {
			reJSON.put("status", "1");
			reJSON.put("str", "555");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.invokeResponseCallBack(responseClass, reJSON.toString());
	}

	/**
	 * Delivers four fixed fields; locateCode, province and city all carry the same value.
	 */
	public final void sendLocateInfo(Object responseClass) {
		JSONObject reJSON = new JSONObject();

		try {
			reJSON.put("phoneNumber", "12345678901");
			reJSON.put("locateCode", "42");
			reJSON.put("province", "42");
			reJSON.put("city", "42");
		} catch (Exception e) {
			e.printStackTrace();
		}    this.invokeResponseCallBack(responseClass, reJSON.toString());
	}

	/**
	 * getDeclaredMethod searches only the object's own class, not its superclasses. A null object,
	 * a missing method or an exception from the target is caught and printed.
	 */
	public final void invokeResponseCallBack(Object responseClass, String resultStr) {
		Class[] typeArray = new Class[]{String.class};
		Object[] valueArray = new Object[]{resultStr};

		try {
			Method toParentTopMethod = responseClass.getClass().getDeclaredMethod("responseCallBack", typeArray);
			// Needed for a private or package-private responseCallBack, which invoke would
			// otherwise reject.
			if (!toParentTopMethod.isAccessible()) {
				toParentTopMethod.setAccessible(true);
			}

			toParentTopMethod.invoke(responseClass, valueArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Delivers {"status":"0","scanStr":"1234567890"} through the same reflective path.
	 */
	public final void sendScanResult(Object responseObject, Object context) {
		JSONObject reJSON = new JSONObject();

		try {
			reJSON.put("status", "0");
			reJSON.put("scanStr", "1234567890");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.invokeResponseCallBack(responseObject, reJSON.toString());
	}
}
