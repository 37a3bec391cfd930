/*
 * A confirmation screen whose single button reports section type 7 to the presenter's showError;
 * the presenter is injected through newSection. The title bar's close image is shown with the back
 * icon drawable instead.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkPresenterView;

public class SectionConfirmWifiSwitch extends AddAndlink3DeviceBaseSection {

    public static SectionConfirmWifiSwitch newSection(AndlinkPresenterView presenter) {
        SectionConfirmWifiSwitch section = new SectionConfirmWifiSwitch();
        section.setPresenter(presenter);
        return section;
    }

    @Override
    public int getSectionType() {
        return 7;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hardware_fragment_add_device_confirm_wifi_switch, container, false);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view_common_title_bar_close);
        imageView.setImageResource(R.drawable.bar_icon_back_nor);

        View button = rootView.findViewById(R.id.button_confirm_wifi_switch);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPresenter is used without a null check, so this section relies on being built
                // through newSection with a presenter.
                getPresenter().showError(getSectionType());
            }
        });
        return rootView;
    }
}
