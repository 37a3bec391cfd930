package com.evrerel.universalapp.base.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets Router turn a URI route and its extras into an Intent. A null result makes Router fall back
 * to ACTION_VIEW.
 */
public interface IntentFactory {
    Intent createIntent(Context context, String router, Bundle bundle);
}
