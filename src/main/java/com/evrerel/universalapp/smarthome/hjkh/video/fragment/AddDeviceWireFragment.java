/*
 * Shows the wired-device binding guide page, filling the title, guide text and guide image from
 * the start-bind page of a model that the hosting AddDeviceStartActivity holds. initView runs
 * before initData because initData writes into the views that initView looks up. Tapping the hint
 * opens manual device-code entry, and the next button opens the scanner with mode 5. Both paths
 * pass the same type, device id, jump URL and model, which initData copies from the activity.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.EnterDeviceCodeActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.evrerel.universalapp.util.DensityUtil;

public class AddDeviceWireFragment extends BaseFragment {

    private TextView tvGuide;
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvHint2;
    private Drawable enterQrDrawable;
    private ImageView ivGuide;
    private Button btnNext;
    private AddDeviceAllModel addDeviceAllModel;
    public MacModel type;
    public String deviceId;
    public String jumpUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_add_device_wire, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Each of these casts assumes the host is AddDeviceStartActivity, so attaching this
        // fragment to any other activity throws ClassCastException here.
        addDeviceAllModel = ((AddDeviceStartActivity) getActivity()).getAddDeviceAllModel();
        type = ((AddDeviceStartActivity) getActivity()).getType();
        deviceId = ((AddDeviceStartActivity) getActivity()).getDeviceId_2();
        jumpUrl = ((AddDeviceStartActivity) getActivity()).getJumpUrl();
        enterQrDrawable = getResources().getDrawable(R.drawable.hekanhu_enter_qr_arrow_sd);
        // setCompoundDrawables needs explicit bounds. The left edge is 3dp converted to pixels and
        // the right edge is the minimum width, so the drawn arrow is that many pixels narrower
        // than its minimum width.
        enterQrDrawable.setBounds(DensityUtil.dip2px(getActivity(), 3.0F), 0, enterQrDrawable.getMinimumWidth(), enterQrDrawable.getMinimumHeight());
        tvHint.setCompoundDrawables(null, null, enterQrDrawable, null);
        tvTitle.setText(addDeviceAllModel.getStartBindPage().getTitle());
        tvGuide.setText(addDeviceAllModel.getStartBindPage().getGuideContent());
        Glide.with(getContext()).load(addDeviceAllModel.getStartBindPage().getGuideImage()).into(ivGuide);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvGuide = (TextView) view.findViewById(R.id.tv_guide);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint2 = (TextView) view.findViewById(R.id.tv_hint2);
        ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        // The listeners read type, deviceId, jumpUrl and addDeviceAllModel when clicked, so the
        // values that initData assigns after registration are the ones used.
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterDeviceCodeActivitySD.showActivity(getActivity(), type, deviceId, jumpUrl, addDeviceAllModel);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.showActivity(getActivity(), 5, type, deviceId, addDeviceAllModel,jumpUrl);
            }
        });
    }

}
