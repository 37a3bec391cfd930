/*
 * Shows, read-only, the sharing details already recorded for one device: user name, location,
 * address, the organization's name and ID, and its emergency contacts. startActivity passes the
 * device ID through the intent, and initViewsAndEvents reads it, locks or hides the editing
 * controls, builds the contact list and then asks the server for share info.
 * queryShareOrganizedInfo posts a JSON body with the device ID as macId and delivers the reply on
 * the main thread, where ShowShareManagerDedail fills the views from the first organization
 * returned.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.control.sharemanager.adapter.SecurityShareManagerContactAdapter;
import com.evrerel.universalapp.smarthome.control.sharemanager.model.ShareDeviceBatchInfo;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareOrganization;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SecurityShareManagerShowActivity extends ZBaseActivity implements View.OnClickListener, LoadingView {
    private TextView titleTv, shareTv;
    private TextView locationTV, selectLocationTV;
    private TextView organizationName, emergencycontactTV;
    private EditText nameEt, detailLocationEt, organizationIDET;
    private RecyclerView mRecyclerView;
    private SecurityShareManagerContactAdapter mContactAdapter;
    private LinearLayout protocolLay;
    private ImageView scanIv, contactIv;
    private String mDeviceId;
    private int mDeviceTypeId;

    /**
     * Subscribes once per call; only onNext does anything, so an error ends the request with no
     * message to the user.
     */
    private void UpdateShareOrganizedInfo(String deviceId) {
        Observable<Result<List<ShareOrganization>>> observer = queryShareOrganizedInfo(deviceId);
        observer.subscribe(new DisposableObserver<Result<List<ShareOrganization>>>() {
            @Override
            public void onNext(@NonNull Result<List<ShareOrganization>> response) {
                ShowShareManagerDedail(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private Observable<Result<List<ShareOrganization>>> queryShareOrganizedInfo(String deviceId) {
        Map<String, String> map = new HashMap<>();
        // The request body serializes to {"source":"6","macId":<deviceId>}; both values are
        // strings because the map holds only strings.
        map.put("source", "6");
        map.put("macId", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // Network work runs on the IO scheduler and results are observed on the Android main
        // thread, which is what lets the observer write to views directly.
        return ApiClient.create().createService(DeviceApi.class).queryShareInfoByMacId(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void startActivity(Context context, String deviceId, int deviceTypeId) {
        Intent intent = new Intent(context, SecurityShareManagerShowActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        // FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only the first organization in the result is shown; an empty or failed result leaves the
     * fields blank.
     */
    public void ShowShareManagerDedail(Result<List<ShareOrganization>> shareOrganization) {
        if (shareOrganization.getData() == null || shareOrganization.getData().isEmpty()) {
            return;
        }
        ShareOrganization organization = shareOrganization.getData().get(0);
        ShareDeviceBatchInfo shareInfo = organization.getShareInfo();
        nameEt.setText(shareInfo.getUserName());
        locationTV.setText(shareInfo.getLocation());
        detailLocationEt.setText(shareInfo.getAddress());
        organizationName.setText(organization.getStoreName());
        organizationIDET.setText(organization.getStoreId());
        // A null contact list is fine here because setData turns it into an empty list;
        // notifyDataSetChanged is then required because setData does not refresh the view.
        mContactAdapter.setData(organization.getShareInfo().getEmergencyContacts());
        mContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_security_share_manager;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void initViewsAndEvents() {
        // The device ID comes from the "device.id" extra written by startActivity; the type ID
        // defaults to -1 when absent.
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", -1);
        titleTv = findViewById(R.id.text_view_common_title_bar_title);
        titleTv.setText(getResources().getString(R.string.hardware_device_share_manager_desc));
        nameEt = findViewById(R.id.name_et);
        // Turning off both focus modes keeps the EditText from taking input, so it only displays
        // the fetched value.
        nameEt.setFocusable(false);
        nameEt.setFocusableInTouchMode(false);
        locationTV = findViewById(R.id.device_location_tv);
        selectLocationTV = findViewById(R.id.location_open_tv);
        // The location picker, scan and contact icons, protocol area and share button are hidden
        // because this page only displays existing data.
        selectLocationTV.setVisibility(View.GONE);
        detailLocationEt = findViewById(R.id.device_address_et);
        detailLocationEt.setFocusable(false);
        detailLocationEt.setFocusableInTouchMode(false);
        organizationIDET = findViewById(R.id.organization_id_et);
        organizationIDET.setFocusable(false);
        organizationIDET.setFocusableInTouchMode(false);
        organizationName = findViewById(R.id.organization_name_tv);
        scanIv = findViewById(R.id.scan_iv);
        scanIv.setVisibility(View.GONE);

        contactIv = findViewById(R.id.contact_iv);
        contactIv.setVisibility(View.GONE);

        protocolLay = findViewById(R.id.lay_protocol);
        protocolLay.setVisibility(View.GONE);

        shareTv = findViewById(R.id.share_tv);
        shareTv.setVisibility(View.GONE);
        emergencycontactTV = findViewById(R.id.emergency_contact_tv);
        emergencycontactTV.setText(getResources().getString(R.string.hardware_device_emergency));
        mRecyclerView = findViewById(R.id.emergency_contact_list);
        // The adapter and every view written by ShowShareManagerDedail must exist before the query
        // starts, since the reply callback writes to them without null checks.
        mContactAdapter = new SecurityShareManagerContactAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mContactAdapter);
        UpdateShareOrganizedInfo(mDeviceId);

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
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
    public void onClick(View view) {
        // Only the title-bar back button is registered with this listener, so other IDs fall
        // through and nothing happens.
        if (view.getId() == R.id.image_view_common_title_bar_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
