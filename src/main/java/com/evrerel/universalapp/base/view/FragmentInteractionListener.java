package com.evrerel.universalapp.base.view;

/**
 * Fragment与宿主Activity交互的回调接口
 */
public interface FragmentInteractionListener {

    <T> void onFragmentInteractionCallback(String eventKey, T data);

}
