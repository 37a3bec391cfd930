/*
 * Stateless View.OnClickListener whose onClick does nothing; the shared INSTANCE lets callers
 * attach a do-nothing listener without allocating one.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.activity;

import android.view.View;

import org.jetbrains.annotations.Nullable;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(@Nullable View view) {
    }
}
