/*
 * Marker type with no methods, implemented by RequestEventHolder.
 */
package com.evrerel.universalapp.webview;

public interface RequestTag {
}
