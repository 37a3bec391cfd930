package com.evrerel.universalapp.smarthome.devices.lamp;

public interface FragmentInteractionListener {
    
    /**
     * 色温或亮度发生了改变
     *
     * @param tag       输入的是色温还是亮度
     * @param factorVal 具体的数值
     */
    void onFragmentInteraction(String tag, long factorVal);
}
