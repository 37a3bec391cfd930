/*
 * A screen offering two options, each of which reports section type 5 to the presenter's
 * showError. The first option also puts the presenter into loading before that call. Build it with
 * newSection, which injects the presenter.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkPresenterView;

public class SectionChooseLocalOrCloud extends AddAndlink3DeviceBaseSection {

    private TextView mTextFunction1;
    private TextView mTextFunction2;
    private ImageView mImageTitleBarClose;

    /**
     * Use this factory rather than the constructor, because both click handlers dereference
     * getPresenter without a null check.
     */
    public static SectionChooseLocalOrCloud newSection(AndlinkPresenterView presenter) {
        SectionChooseLocalOrCloud section = new SectionChooseLocalOrCloud();
        section.setPresenter(presenter);
        return section;
    }

    @Override
    public int getSectionType() {
        return 5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hardware_fragment_add_device_section_choost_local_or_cloud, container, false);

        mImageTitleBarClose = (ImageView) rootView.findViewById(R.id.image_view_common_title_bar_close);
        mTextFunction1 = (TextView) rootView.findViewById(R.id.text_function_1);
        mTextFunction2 = (TextView) rootView.findViewById(R.id.text_function_2);

        mTextFunction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setLoading(true) runs before showError, so the presenter is already loading when
                // it handles the type.
                getPresenter().setLoading(true);
                getPresenter().showError(getSectionType());
            }
        });

        mTextFunction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first option, this one leaves the loading state untouched.
                getPresenter().showError(getSectionType());
            }
        });

        return rootView;
    }
}
