package com.belvilor.basemodule.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Gives screens and their parts the context they run in, and the activity behind it.
 */
public interface ActivityAction {

    Context getContext();

    /**
     * The activity that the context is or wraps; null when there is none.
     */
    default Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
