/*
 * Implements JsApi and declares no members of its own.
 */
package com.evrerel.universalapp.auth;

import com.evrerel.universalapp.index.bridge.JsApi;

public class IndexAuthAdapter implements JsApi {
}
