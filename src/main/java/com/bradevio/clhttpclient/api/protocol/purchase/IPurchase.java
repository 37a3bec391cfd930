/*
 * Declares purchase requests on top of the shared base configuration: the meal list, start-page
 * and advert data for a type, action and JSON payload, and whether listed device ids may trial.
 * Every result arrives through a CLCallback.
 */
package com.bradevio.clhttpclient.api.protocol.purchase;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.GetBootStrapAdvertResult;
import com.bradevio.clhttpclient.api.model.PurchaseMealResult;

import org.json.JSONObject;

public interface IPurchase extends IBaseConfig {

	/**
	 * 获取购买套餐列表
	 *
	 * @param listener
	 */
	void getPurchaseMealList(CLCallback<PurchaseMealResult> listener);

	/**
	 * 获取启动页和广告位信息
	 */
	<T extends GetBootStrapAdvertResult> void getStartPage(String type, String action, JSONObject data, CLCallback<T> listener);

	/**
	 * 检查设备是否允许试用
	 */
	<T extends CheckTrialAllowResult> void checkTrialAllow(String[] deviceids, CLCallback<T> listener);
}
