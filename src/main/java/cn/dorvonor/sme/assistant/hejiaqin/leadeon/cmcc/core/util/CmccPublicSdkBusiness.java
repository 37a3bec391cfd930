/*
 * Identical in behavior to the class of the same name in the cmcc package. It builds fixed JSON,
 * serializes it, and passes the string reflectively to the target's responseCallBack(String)
 * method. Exceptions anywhere along that path are printed, never propagated.
 */
package cn.dorvonor.sme.assistant.hejiaqin.leadeon.cmcc.core.util;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class CmccPublicSdkBusiness {

	/**
	 * The reply is constant, {"status":"1","str":"555"}; none of the parameters alter its content.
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
	 * Fixed location reply; the three area fields share one value.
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
	 * Looks up responseCallBack(String) declared directly on the target's runtime class; inherited
	 * methods are not found. Errors, including a null target, are caught and printed.
	 */
	public final void invokeResponseCallBack(Object responseClass, String resultStr) {
		Class[] typeArray = new Class[]{String.class};
		Object[] valueArray = new Object[]{resultStr};

		try {
			Method toParentTopMethod = responseClass.getClass().getDeclaredMethod("responseCallBack", typeArray);
			// Lifts Java access checks so that a non-public callback can still be invoked.
			if (!toParentTopMethod.isAccessible()) {
				toParentTopMethod.setAccessible(true);
			}

			toParentTopMethod.invoke(responseClass, valueArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends a fixed scan reply with status "0" through invokeResponseCallBack.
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
