/*
 * Implements CommonCallback<String> with empty success and failure handlers, so results passed to
 * it are ignored.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback

 class EmptyStringCallback : CommonCallback<String> {
     override fun onSuccess(s: String?) {

     }

     override fun fail(errorMsg: String?) {

     }
 }
