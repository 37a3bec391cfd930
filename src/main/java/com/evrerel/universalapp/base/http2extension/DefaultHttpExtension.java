/*
 * Empty Interceptor2 implementation; it declares no members of its own.
 */
package com.evrerel.universalapp.base.http2extension;

import com.evrerel.universalapp.base.http2.Interceptor2;

public class DefaultHttpExtension implements Interceptor2 {

}
