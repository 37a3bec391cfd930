/*
 * Shows the failed-pairing screen. It takes the main view and presenter from BaseSection, and if
 * either is missing it finishes the activity and returns the bare layout. Otherwise it sets the
 * title, shows the error text, optionally reveals a per-device-type "not connected" link, and
 * wires retry and cancel buttons.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.DialogMiniGatewayNotReady;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig.FlowConfig;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig.FlowConfigFactory;
import com.evrerel.universalapp.util.CommonUtil;

/**
 * 配网失败
 */
public class SectionConnectFailed extends BaseSection {
    private ConnectDeviceGuideView mView;
    private AddDeviceContract mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hardware_fragment_add_device_siren_connect_device_failed, container, false);
        mView = getMainView();
        mPresenter = getMainPresenter();
        if (mView == null || mPresenter == null) {
            getActivity().finish();
            return view;
        }

        // update title
        mView.updateTitle(mPresenter.getTitle(this.getSectionType()));
		
		// The FlowConfig is chosen by device type. When it exists and is enabled, the link is
		// revealed, the retry button's bottom margin becomes 120 dp, and tapping the link opens
		// the dialog with the config's title, subtitle and type. A null or disabled config leaves
		// that part untouched.
		FlowConfig config = FlowConfigFactory.create(mPresenter.getDeviceTypeId());
        if(config != null){
            boolean layoutEnabled = config.isEnabled();
            final int titleId=config.getTitleId();
            final int subtitleId=config.getSubtitleId();
            final int type=config.getType();
            if(layoutEnabled){
                view.findViewById(R.id.layout_device_not_connect).setVisibility(View.VISIBLE);
                Button retryButton=(Button)view.findViewById(R.id.button_retry);
                RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)retryButton.getLayoutParams();
                rl.bottomMargin= CommonUtil.dpToPx(getActivity(),120.0F);
                retryButton.setLayoutParams(rl);
                ((TextView) view.findViewById(R.id.text_device_not_connect)).setText(titleId);
                view.findViewById(R.id.text_device_not_connect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogMiniGatewayNotReady.newDialog(titleId,subtitleId,type).show(getFragmentManager(), "dialog.mini.gateway.not.ready");
                    }
                });
            }

        }

		
        // Example: a prefix P and the error "timeout" show "P:timeout". A null or empty error
        // message shows P alone.
        String errorPrefixString = getString(R.string.hardware_connect_device_failed);

        TextView textError = (TextView) view.findViewById(R.id.text_error);
        textError.setText(errorPrefixString);

        if (!TextUtils.isEmpty(mPresenter.getErrorMessage())) {
            textError.setText(new StringBuffer(errorPrefixString).append(":").append(mPresenter.getErrorMessage()).toString());
        }

        // Retry hands the presenter's current fragment to switchSection, which pushes it onto the
        // back stack unless it is a success or failure section.
        view.findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmet = mPresenter.getCurrentFragment();
                mView.switchSection(fragmet);
            }
        });

        // Cancel finishes the activity directly, without the presenter reset that setFinish
        // performs.
        view.findViewById(R.id.button_cancel_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return view;
    }

    /**
     * The presenter's getTitle receives this value to choose the failed-section title.
     */
    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECT_FAILED;
    }
}
