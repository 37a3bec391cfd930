package com.evrerel.universalapp.smarthome.hjkh.video.member.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;

/**
 * The example of a good face photo for a family member, shown over the member page; its button
 * calls the listener, which closes it.
 */
public class TackPhotoTipPopWindow extends DialogFragment {

    public interface TvJumpListener {
        void onJumpClick();
    }

    private TvJumpListener tvJumpListener;

    public void setTvJumpLinstener(TvJumpListener listener) {
        this.tvJumpListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_pop_take_photo_tip, container, false);
        view.findViewById(R.id.tv_jump).setOnClickListener(v -> {
            if (tvJumpListener != null) {
                tvJumpListener.onJumpClick();
            } else {
                dismiss();
            }
        });
        return view;
    }
}
