/*
 * Shows a dialog along the bottom of the screen with one fixed picture and one fixed instruction
 * text for a gateway that is not ready. The cancel button closes it, and all setup happens in
 * onCreateView.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.addsmartgateway;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;

public class DialogNotReadyInstruction extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is read first because it supplies the parent used to size the inflated
        // layout, and it is styled below.
        Window window = getDialog().getWindow();

        View rootView = inflater.inflate(R.layout.hardware_dialog_xm_abnormal_guide,
                (ViewGroup) window.findViewById(android.R.id.content), false);

        ImageView abnormalImage = (ImageView) rootView.findViewById(R.id.abnormal_image);
        TextView abnormalMethod = (TextView) rootView.findViewById(R.id.abnormal_method);

        abnormalImage.setImageResource(R.drawable.hardware_guide_hemu_gateway_abnomal);
        abnormalMethod.setText(R.string.hardware_hemu_gate_way_abnormal);

        // A transparent window background lets the layout's own background show, and full width
        // with bottom gravity turns the dialog into a sheet along the screen's lower edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        View cancel = rootView.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return rootView;
    }
}
