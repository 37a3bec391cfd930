/*
 * Supplies a token as an Observable for TokenManager to fetch.
 */
package com.evrerel.universalapp.smarthome.token;

import io.reactivex.Observable;

public interface TokenProvider {
    Observable<String> getToken();
}
