/*
 * Polls gatewayFound every 100 ms for at most 3000 ms (30 checks), then reports failure if it is
 * still false; it then sets the flag true so GatewaySearchHandler ignores any later replies.
 */
package com.evrerel.universalapp.smarthome.guide.netsetup;

import android.os.SystemClock;

class SearchTimeoutTask implements Runnable {
    final SearchGatewayListener owner;

    public SearchTimeoutTask(SearchGatewayListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int timeLeft = 3000;
        while (!owner.gatewayClient.gatewayFound && timeLeft > 0) {
            SystemClock.sleep(100);
            timeLeft -= 100;
        }

        if (!owner.gatewayClient.gatewayFound) {
            owner.gatewayClient.log(owner.listener,"[search gateway] not found available gateway.");
            owner.gatewayClient.notifyFailure(owner.listener,"qlink/searchgw",null);
        }

        owner.gatewayClient.gatewayFound = true;
    }
}
