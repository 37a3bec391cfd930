/*
 * Declares what a temperature-measuring screen needs from its controller: scanning for and
 * connecting to a thermometer, stopping or disconnecting it, and loading today's cached readings
 * and an advertisement banner. It also supplies display text and chart state. It extends
 * LifecycleListener, so the same object also receives start and stop callbacks.
 */
package com.evrerel.universalapp.smarthome.control.hardware.temp;

import android.text.SpannableStringBuilder;

import com.evrerel.universalapp.smarthome.base.LifecycleListener;
import com.proton.temp.connector.bean.TempDataBean;

import java.util.ArrayList;
import java.util.List;

public interface TempMeasureContract extends LifecycleListener {

    //****************************体温模块*****************************************/
    public float getMaxAlgorithmTemp();

    public void startScan(boolean isFromClick);

    public String getNoDeviceDescription();

    public String getNoDeviceImageName();

    public List<Integer> getWhiteColorIndexes();

    public void stopMeasure();

    public ArrayList<TempDataBean> loadCacheTemps();

    public void disconnectDevice();


    public SpannableStringBuilder getNoBluetoothTip();

    public SpannableStringBuilder formatTempText(String currentTemp, String maxTemp);

    public long getStartOfDayMillis();

    public String getServiceNumber();

    public void loadAdBanner();
    
    public String getWarmTip();

}
