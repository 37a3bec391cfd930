/*
 * Interceptor2 implementation whose only member is a shared static logger tagged with this class's
 * simple name.
 */
package com.evrerel.universalapp.base.http2extension;

import com.evrerel.universalapp.base.http2.Interceptor2;
import com.evrerel.universalapp.util.Logger2;

public class HttpExtensionDefaults implements Interceptor2 {

    public static Logger2 log = Logger2.getLogger(HttpExtensionDefaults.class.getSimpleName());

}
