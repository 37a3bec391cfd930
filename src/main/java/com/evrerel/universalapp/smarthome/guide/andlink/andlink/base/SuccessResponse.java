/*
 * Holds the JSON body that four resources send on every POST.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

public class SuccessResponse {
    public static String resultJson ="{\"result\":1}";
}
