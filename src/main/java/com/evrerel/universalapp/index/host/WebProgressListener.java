/*
 * Empty interface: declares no methods, so implementing it requires nothing.
 */
package com.evrerel.universalapp.index.host;

public interface WebProgressListener {
}
