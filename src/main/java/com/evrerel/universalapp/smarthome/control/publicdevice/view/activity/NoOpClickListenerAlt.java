/*
 * A second stateless click listener with the same empty onClick, also offered as a shared INSTANCE
 * that callers can attach without allocating a new object.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.activity;

import android.view.View;

import org.jetbrains.annotations.Nullable;

final class NoOpClickListenerAlt implements View.OnClickListener {
    public static final NoOpClickListenerAlt INSTANCE = new NoOpClickListenerAlt();

    public NoOpClickListenerAlt() {
    }

    @Override
    public final void onClick(@Nullable View view) {
    }
}
