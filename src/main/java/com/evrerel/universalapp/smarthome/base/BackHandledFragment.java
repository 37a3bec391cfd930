package com.evrerel.universalapp.smarthome.base;

import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * A fragment (with an Rx lifecycle) that handles the back key itself: when it starts it tells its activity (a
 * {@link PlaybackFragmentCallback}) that it is the one shown, and the activity hands back presses to
 * {@link #onBackPressed()}.
 */
public abstract class BackHandledFragment extends RxFragment {

    public PlaybackFragmentCallback mBackHandledCallback;

    /**
     * Implemented by the activity that holds back-handling fragments.
     */
    public interface PlaybackFragmentCallback {
        void setSelectedFragment(BackHandledFragment fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlaybackFragmentCallback) {
            mBackHandledCallback = (PlaybackFragmentCallback) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledCallback != null) {
            mBackHandledCallback.setSelectedFragment(this);
        }
    }

    /**
     * Called by the activity on a back press while this fragment is shown; the activity still
     * does its own back handling afterwards, so by default there is nothing more to do.
     */
    public void onBackPressed() {
    }
}
