/*
 * Shows the infrared functions of one device as a four-column grid and lets the user learn a new
 * code or clear an existing one. The device id comes in through the "device.id" extra set by
 * showActivity. It is then handed to the adapter, to the presenter and to LearnInfraredActivity.
 * The presenter pushes function lists back through updateRecyclerView, which refills the adapter
 * on the main thread. When the learning screen returns RESULT_OK, the presenter's clearError is
 * called.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.InfraredLearnListAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.ErrorView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.IrCodeDownloadPresenter;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.List;

public class InfraredLearnListActivity extends ZBaseActivity implements FunctionListView, View.OnClickListener {
    /**
     * Read from the "device.id" extra in getBundleExtras, which has to run before
     * initViewsAndEvents because the adapter and presenter are built with this value.
     */
    private String mDeviceId;
    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it; each tap on a learned
     * function replaces it with a new dialog.
     */
    private Dialog clearDialog = null;

    /**
     * The extra key must match the key getBundleExtras reads, or mDeviceId stays null.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, InfraredLearnListActivity.class);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    private ImageView mBack;
    private TextView mTitle;
    /**
     * Typed as ErrorView although an IrCodeDownloadPresenter is assigned; this activity only calls
     * showError and clearError on it.
     */
    private ErrorView mPresenter;
    private InfraredLearnListAdapter mAdapter;

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return com.evrerel.universalapp.R.layout.hardware_activity_infrared_learn_list;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    private RecyclerView mRecyclerView;

    @Override
    public void initViewsAndEvents() {

        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_infrared_learn_list);
        mAdapter = new InfraredLearnListAdapter(this, mDeviceId, new InfraredLearnListAdapter.FunctionClickListener() {
            @Override
            public void onFunctionClick(final InfraredFunction function) {
                // A function of type STATUS_UNKNOWN or STATUS_UNAVAILABLE opens the learning
                // screen; any other type is treated as already learned.
                if (function.getFunctionType() == IrCodeDownloadPresenter.STATUS_UNKNOWN || function.getFunctionType() == IrCodeDownloadPresenter.STATUS_UNAVAILABLE) {
                    LearnInfraredActivity.showActivityForResult(InfraredLearnListActivity.this, mDeviceId, function.getFunction());
                } else {// already learned: confirm clearing the stored code
                    clearDialog = CommonDialogs.createBottomDialog(InfraredLearnListActivity.this,
                            getString(R.string.hardware_clear_infrared_info),
                            getString(R.string.hardware_cancel),
                            getString(R.string.hardware_empty_all),
                            R.color.standard_font_color5, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On confirm, the function's name goes to the presenter's
                                    // showError, and then the dialog closes.
                                    mPresenter.showError(function.getFunction());
                                    clearDialog.dismiss();
                                }
                            });

                    clearDialog.show();


                }
            }
        });

        // Four columns, scrolling vertically; for example, 10 functions lay out as rows of 4, 4
        // and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The 1dp divider is converted to pixels and drawn transparent, so it only adds spacing
        // between cells.
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, DensityUtil.dp2px(this, 1f), R.color.transparent));
        mRecyclerView.setAdapter(mAdapter);

        mTitle.setText(getString(R.string.hardware_button_learning));
        mBack.setOnClickListener(this);

        // Created after the adapter exists, since the presenter's updates land in mAdapter through
        // updateRecyclerView; this activity serves as both context and view.
        mPresenter = new IrCodeDownloadPresenter(this, mDeviceId, this);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the learning screen are handled, and only RESULT_OK; a cancelled or
        // backed-out learn leaves the list as it is.
        if (requestCode == LearnInfraredActivity.REQUEST_CODE_LEARN_INFRARED) {
            if (resultCode == RESULT_OK) {
                mPresenter.clearError();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void updateRecyclerView(final List<InfraredFunction> data) {
        // The adapter's data is replaced and the notification sent together on the main thread.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
