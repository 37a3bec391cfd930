/*
 * Inflates one fixed layout and adds no behaviour of its own.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment;

public class CardNotInsertFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params are not resolved against the container.
        return inflater.inflate(R.layout.hekanhu_fragment_card_not_insert, null, false);
    }
}
