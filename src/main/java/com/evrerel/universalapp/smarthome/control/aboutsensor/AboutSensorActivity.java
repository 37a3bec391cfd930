/*
 * Shows and edits the detail screen for one smart-home device, found by the id in the launching
 * intent; the screen closes at once if the device manager does not know that id. onCreate reads
 * the intent extras and builds an AboutSensorPresenterImpl around the device and its control
 * model. It then wires the optional extra entry rows, the share, room, delete and reconnect views,
 * and asks the presenter to load data. The presenter reports back through the AboutSensorView
 * callbacks, such as setName, setFirmwireVersion, upDateSharedDevice and deleteFinish. onResume
 * looks the device and its room name up again each time the screen returns. Leaving by back or
 * after a delete returns RESULT_OK with the current name and a delete tag, so the caller can
 * refresh.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserManagementActivity;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl.LockUserManagementActivityNJWL;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockServiceUtil;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.devicedata.DeviceDataSource;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.util.PopUpWindowFactory;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutSensorActivity extends ZBaseActivity implements AboutSensorView {
    /**
     * Result extra key for the delete tag. deleteFinish also uses it as the value, which lets
     * callers tell a finished delete from the empty tag that showBack usually sends.
     */
    public static final String TAG_DELETE = "delete";
    /**
     * shareTag value for a device this account owns. When it is set, showDelete switches the
     * dialog title and button text.
     */
    public static final String TAG_OWNER = "owner";
    public static final String TAG_RECEIVER = "receiver";
    private final static String TAG_SMS_SWITCH = "sms_switch";
    private final static String TAG_VOICE_SWITCH = "voice_switch";
    private final static Logger2 MY_LOGGER = Logger2.getLogger(AboutSensorActivity.class.getSimpleName());
    private String mDeviceId;
    private Dialog mDialog;
    private ControlModel mControlModel;
    /**
     * Serializable key/value pair that travels in the additional.functions extra. onCreate
     * switches on the key to reveal extra entry rows and ignores keys it has no case for; the
     * value is not read on this screen. The key must not be null, because a switch on a null
     * string throws.
     */
    public static class AdditionalFunction<T> implements Serializable {
        private String key;
        private T value;

        public AdditionalFunction(){}

        public AdditionalFunction(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }
    private ArrayList<AdditionalFunction> mAdditionalFunctions;
    private int mMode;
    /**
     * Opens the screen without waiting for a result; the device id travels in the device.id extra
     * that onCreate reads.
     */
    public static void startActivity(Context context,String deviceId){
        Intent intent = new Intent(context,AboutSensorActivity.class);
        intent.putExtra("device.id",deviceId);
        context.startActivity(intent);
    }
    /**
     * Same as startActivity, but the caller gets the result that showBack or deleteFinish sets.
     */
    public static void startActivityForResult(Activity context, String deviceId, int requestCode){
        Intent intent = new Intent(context,AboutSensorActivity.class);
        intent.putExtra("device.id",deviceId);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * The list is passed as a serializable extra, so its values must be Serializable. A missing or
     * empty list lets onCreate add its own warning-setup entry for some lock types.
     */
    public static void startActivityForResult(Activity context, String deviceId, int requestCode,ArrayList<AdditionalFunction> additionalStrings){
        Intent intent = new Intent(context,AboutSensorActivity.class);
        intent.putExtra("device.id",deviceId);
        intent.putExtra("additional.functions",additionalStrings);
        context.startActivityForResult(intent,requestCode);
    }
    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_about_sensor;
    }
    /**
     * Stays null until onCreate has found the device.
     */
    private AboutSensorPresenter presenter;
    @Override
    public void initViewsAndEvents() {

    }
    private String mNewName;
    private RelativeLayout mRlRoom;
    private ImageView mBack;
    private Button mLaunchDevice,mCloseDevice,mDeleteDevice;
    private View mRename;
    private TextView mTitle,mName,mDevType,mId,mTvRoom,mTextIotSimId;
    private View mAreaIotSimId;
    private RelativeLayout mRlId;
    private TextView mFirmwireVer;
    private TextView mSoftwireVer;
    private View mShareDevice;
    private View mShareLine;
    private PopupWindow mProgressDialog;

    /**
     * Replaced in onResume by a fresh lookup, so click handlers read the latest copy.
     */
    private SmartHomeDevice device;
    private String firmwireVersion;
    private String softwireVersion;
    private TextView mShareDetail;
    /**
     * Delete tag that the presenter hands over through updateDeleteTag. showBack returns it under
     * TAG_DELETE and then resets it to empty.
     */
    private String tempTag = "";
    /**
     * Set by upDateOwnDevice or upDateSharedDevice. It stays empty when sharing is off or the type
     * is not shareable, and showDelete then keeps its default texts.
     */
    private String shareTag = "";
    /**
     * Copied from device.isShared in onCreate; it decides whether the delete dialog cancels the
     * share or deletes the device.
     */
    private boolean isDeviceSharedByFriend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceId = getIntent().getStringExtra("device.id");
        // experience_mode 1 blocks delete and rename in ActionClickListener and shows a
        // not-supported toast instead. Any other value, including a missing extra (read as 0),
        // allows them.
        mMode = getIntent().getIntExtra("experience_mode", 0);
        mAdditionalFunctions = (ArrayList<AdditionalFunction>) getIntent().getSerializableExtra("additional.functions");
        SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
        device = mMode == 1?SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId):deviceManager.findDeviceById(mDeviceId);
        // Nothing below can run without a device, so the screen closes before any view is bound.
        if (device == null){
            finish();
            return;
        }

        // The control model is looked up by the type id turned into a string, and it may be null;
        // the lock block below checks for that.
        mControlModel = ModelManager.getInstance().getControlModel(String.valueOf(device.getDeviceTypeId()));
        presenter = new AboutSensorPresenterImpl(this,deviceManager,device,mControlModel);

        mDeleteDevice = (Button)findViewById(R.id.btn_delete_sensor);
        // This first visibility is refined near the end of onCreate, where a device with a proxy
        // id may be hidden again.
        if (BaseConfig.deleteDeviceEnabled) {
            mDeleteDevice.setVisibility(View.VISIBLE);
        } else {
            mDeleteDevice.setVisibility(View.INVISIBLE);
        }

        // Replacing a missing list with an empty one lets the size checks below run without null
        // checks.
        if (mAdditionalFunctions == null) {
            mAdditionalFunctions = new ArrayList<>();
        }
        mAreaIotSimId = findViewById(R.id.rl_iot_sim_id);
        mTextIotSimId = (TextView) findViewById(R.id.text_iot_sim_id);

        DeviceDataSource deviceTypeCache = DeviceTypeCache.getInstance();

        SmartHomeDeviceType deviceType = deviceTypeCache.getDeviceTypeAt(device.getDeviceTypeId());
        // Only types whose subCategoryId attribute is "30" get the automatic warning-setup entry
        // and the IoT SIM id row.
        if (deviceType != null && "30".equals(deviceType.getAttributeValue("subCategoryId"))) {
            if (mControlModel != null) {
                // The warning entry is added only when the caller passed no entries of its own,
                // the control type is not 14 and the type id is not 500672.
                if (mAdditionalFunctions.size() == 0) {
                    if (14 != mControlModel.getControlType() && 500672 != deviceType.getId()) {
                        mAdditionalFunctions.add(new AdditionalFunction<>("additional.function.warning.setup", null));
                    }
                }
                // When the lock parameters name an IoT SIM tag, the row is shown and the presenter
                // fetches the id, which arrives later through setIotSimId.
                if (mControlModel.getLockControlXmlParam() != null) {
                    String iotSimIdTag = mControlModel.getLockControlXmlParam().getIoTsimIDParam();
                    if (!TextUtils.isEmpty(iotSimIdTag)) {
                        mAreaIotSimId.setVisibility(View.VISIBLE);
                        presenter.requestIotSimId(iotSimIdTag);
                    } else {
                        mAreaIotSimId.setVisibility(View.GONE);
                    }
                }
            }
        }
        View mUserManagement = findViewById(R.id.lock_function_user_management);
        TextView mUserManagementText = (TextView) findViewById(R.id.lock_function_lock_user_management_title);
        if (mAdditionalFunctions.size() > 0) {
            // Each known key reveals its row and binds a click that opens the matching screen.
            // Both user-management keys use the same row, so if both are present the later entry's
            // text and click win.
            for (AdditionalFunction each : mAdditionalFunctions) {
                switch (each.getKey()) {
                    case "additional.function.user.management":
                        mUserManagementText.setText(R.string.hardware_lock_user_management_title);
                        mUserManagement.setVisibility(View.VISIBLE);
                        mUserManagement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockUserManagementActivity.startActivity(AboutSensorActivity.this,mDeviceId);
                            }
                        });
                        break;
                    case "additional.function.user.management.njwl":
                        mUserManagementText.setText(R.string.hardware_user_managment);
                        mUserManagement.setVisibility(View.VISIBLE);
                        mUserManagement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockUserManagementActivityNJWL.startActivity(AboutSensorActivity.this,mDeviceId);
                            }
                        });
                        break;
                    case "additional.function.smart.scene":
                        findViewById(R.id.lock_function_smart_scene).setVisibility(View.VISIBLE);
                        findViewById(R.id.lock_function_smart_scene).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转后台智能场景页面
                                RuleMainActivity.startActivity(AboutSensorActivity.this, device.getId(), device.getDeviceTypeId());
                            }
                        });
                        break;
                    case "additional.function.customer.service":
                        findViewById(R.id.lock_function_customer_service).setVisibility(View.VISIBLE);
                        findViewById(R.id.lock_function_customer_service).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockServiceUtil.openCustomerService(AboutSensorActivity.this,device.getDeviceTypeId());
                            }
                        });
                        break;
                    default:
                }
            }
        }


        mBack = (ImageView)findViewById(R.id.image_view_common_title_bar_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBack();
            }
        });
        mTitle = (TextView)findViewById(R.id.text_view_common_title_bar_title);
        mName = (TextView)findViewById(R.id.tv_sensor_name);
        mRlRoom = (RelativeLayout) findViewById(R.id.layout_sensor_room);
        mTvRoom = (TextView) findViewById(R.id.tv_sensor_room);
        mId = (TextView)findViewById(R.id.tv_sensor_id);
        mRlId = (RelativeLayout)findViewById(R.id.rl_sensor_id);
        mDevType = (TextView)findViewById(R.id.tv_sensor_model);
        mLaunchDevice = (Button)findViewById(R.id.btn_launch_device);
        mCloseDevice = (Button)findViewById(R.id.btn_close_device);
        mRename = findViewById(R.id.layout_sensor_rename);

        mFirmwireVer = (TextView)findViewById(R.id.text_firmware_version);
        mSoftwireVer = (TextView)findViewById(R.id.text_software_version);
        if (device != null && device.getParameters() != null) {
            // A missing softVersion parameter gives an empty string. Only when the value is empty
            // does the presenter fetch the firmware version, and setFirmwireVersion then stores
            // and shows it.
            firmwireVersion = device.getParametersMap().get("softVersion") == null ? "" : device.getParametersMap().get("softVersion").getValue();
        }
        if (TextUtils.isEmpty(firmwireVersion) && device != null) {
            presenter.requestFirmwareVersion(device.getId());
        }


        isDeviceSharedByFriend = device.isShared();

        mShareDevice = findViewById(R.id.view_share_device);
        mShareDetail = (TextView)findViewById(R.id.text_shared_from);
        mShareLine = findViewById(R.id.view_share_device_line);

        // The share row appears only when sharing is on and the type is shareable. A device shared
        // by someone else loads the sharer's info and turns the delete button into cancel-share;
        // an owned device gets the share-link row.
        if(BaseConfig.canShare && ShareDeviceManager.getInstance().isShareable(device.getDeviceTypeId())) {
            if(device.isShared()) {
                presenter.requestSharedInfo();
                mDeleteDevice.setText(R.string.hardware_cancel_share);
            } else {
                upDateOwnDevice(TAG_OWNER);
            }
        }

        // One listener serves delete, rename, the id text and later the reconnect view, and
        // dispatches on view id; taps on the id text match no branch.
        final ActionClickListener actionClickListener = new ActionClickListener();

        mLaunchDevice.setOnClickListener(actionClickListener);
        mLaunchDevice.setEnabled(false);
        mCloseDevice.setEnabled(false);
        mCloseDevice.setOnClickListener(actionClickListener);
        mDeleteDevice.setOnClickListener(actionClickListener);
        mRename.setOnClickListener(actionClickListener);
        mId.setOnClickListener(actionClickListener);

        // A long press copies the full id, not the shortened text from setId. Returning false
        // marks the long press as not consumed.
        mId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("id", mDeviceId));
                ToastUtil2.showToastGlobal(R.string.hardware_updating_copy_success);
                return false;
            }
        });
        // The room row is hidden for room-less types or when rooms are turned off globally;
        // upDateSharedDevice also hides it for shared devices.
        if(ResourceUtil.isNoRoomType(device.getDeviceTypeId()) || !BaseConfig.roomVisible) {
            mRlRoom.setVisibility(View.GONE);
        } else {
            mRlRoom.setVisibility(View.VISIBLE);
        }
        // The room is changed on another screen; onResume refreshes the room name when this one
        // comes back.
        mRlRoom.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入更换房间
                Intent intent = new Intent(AboutSensorActivity.this, RoomChooseActivity.class);
                intent.putExtra("device.id", mDeviceId);
                AboutSensorActivity.this.startActivity(intent);
            }
        });

        //重新连接
        final View reconnectView = findViewById(R.id.btn_reconnect_device);
        // Reconnect is offered only for owned devices, and only after the device-type lookup
        // answers; ReconnectDataListener then shows or hides the view.
        if (!device.isShared()) {
            DeviceTypeCache.getInstance().requestDeviceTypeById(device.getDeviceTypeId(), new ReconnectDataListener(this, reconnectView, actionClickListener));
        } else {
            reconnectView.setVisibility(View.GONE);
        }

        if (device != null) {
            // onStart also calls presenter.start, and it runs right after onCreate, so start is
            // reached twice on first launch.
            presenter.start();
            presenter.loadDevice(device.getId());
            setId(device.getId());
            // A null or empty description becomes an empty name, because setName needs a non-null
            // string.
            if (TextUtils.isEmpty(device.getDesc())) {
                setName("");
            } else {
                setName(device.getDesc());
            }
            // With deletion enabled, a device without a proxy id keeps the delete button. A device
            // with a proxy id keeps it only when ifVisibility matches its factory.
            if (BaseConfig.deleteDeviceEnabled) {
                if (TextUtils.isEmpty(device.getProxyId()) || device.getProxyId() == null) {
                    mDeleteDevice.setVisibility(View.VISIBLE);
                } else {
                    if(ifVisibility()) {
                        mDeleteDevice.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteDevice.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Looking the device up on every resume means a device deleted elsewhere closes this
        // screen, and a room changed in RoomChooseActivity shows up here.
        device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device == null) {
            finish();
            return;
        }
        String roomName = null;
        Room room = RoomDevicesManager.getInstance().findRoomById(device.getRoomId());
        // A device whose room is not found shows the unset text. Names longer than 10 characters
        // are cut to 10 plus "...", so a 12-character name shows its first 10 and the dots.
        if (room == null) {
            roomName = getResourceString(R.string.hardware_unset);
        } else {
            roomName = room.getRoomName();
        }
        if (roomName.length() > 10) {
            roomName = roomName.substring(0, 10) + "...";
        }
        mTvRoom.setText(roomName);
    }

    /**
     * True only when the device type maps to one of the seven factory codes below; for proxied
     * devices, the delete button stays visible only then.
     */
    private boolean ifVisibility() {
        String software = SmartHomeDeviceUtil.getDeviceFactory(this.device.getDeviceTypeId());
        return ("FACTORY_NJWULIAN".equals(software)
                || "FACTORY_CMCC_WULIAN".equals(software)
                || "FACTORY_ROYALSTAR".equals(software)
                || "FACTORY_ZTE".equals(software)
                || "FACTORY_XHY".equals(software)
                || "FACTORY_NJWULIAN_BD".equals(software)
                || "FACTORY_ZHONGLEI".equals(software));
    }
    @Override
    public String getResourceString(final int id){
        return getResources().getString(id);
    }
    /**
     * Ids over 30 characters show as their first 30 plus "...", so a 36-character id loses its
     * last 6. The id must not be null.
     */
    public void setId(String id) {
        if(id.length() > 30) {
            id = id.substring(0, 30) + "...";
        } else {
            id = id;
        }
        mId.setText(id);
    }
    /**
     * Same 30-character cut as setId, applied to the model text.
     */
    public void setModel(String model) {
        if(model.length() > 30) {
            model = model.substring(0, 30) + "...";
        } else {
            model = model;
        }
        mDevType.setText(model);
    }
    /**
     * Shows at most 10 characters plus "...", but keeps the full name in mNewName. The rename
     * window starts from that value, and the result intent returns it. The title is reset to the
     * device-detail text on each call.
     */
    @Override
    public void setName(String name) {
        mTitle.setText(getString(R.string.hardware_device_detail));
        String shownName;
        if(name.length() > 10) {
            shownName = name.substring(0, 10) + "...";
        } else {
            shownName = name;
        }
        mName.setText(shownName);
        this.mNewName = name;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    /**
     * Asks the presenter to switch the device on; closeSensor passes false to closeDevice for the
     * opposite action.
     */
    public void launchSensor() {
        this.presenter.launchDevice(this.device.getId(), true);
    }

    /**
     * Only one of the launch and close buttons is visible at a time, and INVISIBLE keeps the
     * hidden button's space in the layout.
     */
    public void showLaunch() {
        mCloseDevice.setVisibility(View.INVISIBLE);
        mLaunchDevice.setVisibility(View.VISIBLE);
    }

    public void showClose() {
        mLaunchDevice.setVisibility(View.INVISIBLE);
        mCloseDevice.setVisibility(View.VISIBLE);
    }

    public void setPresenter(AboutSensorPresenter presenter) {
        this.presenter = presenter;
    }

    public void closeSensor() {
        this.presenter.closeDevice(this.device.getId(), false);
    }

    public void deleteSensor() {

    }

    @Override
    public void deleteFinish(){
        Intent intent = new Intent();
        intent.putExtra("new.name", mNewName);
        intent.putExtra(TAG_DELETE, TAG_DELETE);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void showToast(int resId){
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
    public void setFailed(String message){

    }
    @Override
    public void setFirmwireVersion(String version) {
        firmwireVersion = version;
        mFirmwireVer.setText(firmwireVersion);
    }

    @Override
    public void setIotSimId(String text) {
        if (null != mTextIotSimId) {
            mTextIotSimId.setText(text);
        }
    }

    @Override
    public void setSoftwireVersion(String version) {
        softwireVersion = version;
        mSoftwireVer.setText(softwireVersion);
    }

    @Override
    public void upDateSharedDevice(String friendMessage,String tag) {
        mShareDevice.setVisibility(View.VISIBLE);
        mShareLine.setVisibility(View.VISIBLE);
        mShareDevice.setEnabled(false);
        this.shareTag = tag;
        mShareDetail.setCompoundDrawables(null, null, null, null);
        mShareDetail.setText(String.format(getResourceString(R.string.hardware_shared_from), friendMessage));
        mRlRoom.setVisibility(View.GONE);
    }

    /**
     * Returns early when sharing is off, leaving shareTag unchanged. The click fires a view intent
     * on the app's own scheme, with the device id, type id, encoded description and type=1 as
     * query parameters.
     */
    public void upDateOwnDevice(String tag) {
        if(!BaseConfig.canShare) {
            return;
        }
        mShareDevice.setVisibility(View.VISIBLE);
        mShareLine.setVisibility(View.VISIBLE);
        this.shareTag = tag;
        Drawable right_go_drawable = getResources().getDrawable(R.drawable.hardware_icon_go_nor);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here to its minimum size.
        right_go_drawable.setBounds(0, 0, right_go_drawable.getMinimumWidth(), right_go_drawable.getMinimumHeight());
        mShareDetail.setCompoundDrawables(null, null, right_go_drawable, null);
        mShareDetail.setText("");
        mShareDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = BaseConfig.appScheme +":/"
                        +"/hejiaqin/shareDevice?";
                Uri uri = Uri.parse(url+"deviceId="+mDeviceId + "&deviceType=" + device.getDeviceTypeId() + "&deviceName=" + Uri.encode(device.getDesc()) + "&type=1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                AboutSensorActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * An empty name shows a toast and is rejected; names made only of spaces arrive already
     * trimmed to empty by the rename listener.
     */
    private boolean isNameAvailable(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.showToast(AboutSensorActivity.this, R.string.hardware_popup_window_edit_text_invalid, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showProgressView(String message) {
        mProgressDialog = PopUpWindowFactory.showProgressWindow(AboutSensorActivity.this, getWindow().getDecorView().getRootView(), message);
    }

    @Override
    public void dismissProgressView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    public void updateDeleteTag(String tag) {
        this.tempTag = tag;
    }
    /**
     * Builds a full-width bottom dialog from the rename dialog layout. The title is chosen by
     * override order: the gateway tip comes first, and the owner text replaces it whenever
     * shareTag is TAG_OWNER. Confirming cancels the share for a device shared by a friend and
     * otherwise deletes the device, except in the offline case checked below.
     */
    private void showDelete(){
        mDialog = new Dialog(this, R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_rename_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        android.view.WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(params);

        TextView delete = (TextView) mDialog.findViewById(R.id.dialog_device_delete);
        TextView cancel = (TextView) mDialog.findViewById(R.id.dialog_device_cancel);
        TextView tv_dialog_title = (TextView) mDialog.findViewById(R.id.tv_dialog_title);
        if(SmartHomeDeviceUtil.isGatewayDevice(device.getDeviceTypeId())){
            tv_dialog_title.setText(R.string.hardware_delete_gateway_tips);
        }
        if(shareTag.equals(TAG_OWNER)) {
            tv_dialog_title.setText(R.string.hardware_delete_owner_device);
            delete.setText(R.string.hardware_hemu_setting_delete);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObj=new JSONObject();
                try {
                    jsonObj.put("devicetypeId",device.getDeviceTypeId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(isDeviceSharedByFriend) {
                    presenter.cancelShare(mDeviceId);
                }else{
                    String factory = SmartHomeDeviceUtil.getDeviceFactory(device.getDeviceTypeId());
                    //ZTE子设备离线时不能删除
                    if (factory.equals("FACTORY_ZTE") && device.getDeviceTypeId() != 28011
                            && !(device.isConnected()) && !(SmartHomeDeviceUtil.getDeviceType(device.getDeviceTypeId()).equals("TYPE_ZTE_GATEWAY"))) {
                        Toast.makeText(AboutSensorActivity.this, AboutSensorActivity.this.getString(R.string.hardware_zte_disconnect_del_failed), Toast.LENGTH_SHORT).show();
                        // Returning before dismiss leaves the dialog open, so the user can still
                        // cancel.
                        return;
                    }
                    presenter.deleteDevice(device.getDeviceTypeId(),mDeviceId);
                }
                mDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
    public void showSwitchState(boolean isSMSSwitch, boolean isVoiceSwitch, boolean isShareSwitch, boolean isMoreAreaSwitch){

    }
    @Override
    public void onBackPressed() {
        showBack();
    }
    /**
     * Returns the current name and whatever delete tag the presenter set (empty if none), then
     * clears tempTag before finishing.
     */
    public void showBack() {
        Intent mIntent = new Intent();
        mIntent.putExtra("new.name", mNewName);
        mIntent.putExtra(TAG_DELETE, tempTag);
        setResult(RESULT_OK, mIntent);
        tempTag = "";
        finish();
    }
    @Override
    public void onStart() {
        if (presenter != null) {
            presenter.start();

        }
        super.onStart();
    }

    @Override
    public void onStop() {
        presenter.onDetach();

        super.onStop();
    }
    // 启动按钮点击不做处理
    public class ActionClickListener implements View.OnClickListener {
        public ActionClickListener() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_delete_sensor) {
                if(mMode != 1) {
                    showDelete();
                }else{
                    showToast(R.string.hardware_experience_not_support);
                }
            } else if (id == R.id.layout_sensor_rename) {
                if (!BaseConfig.modifyDeviceNameOpen) {
                    return;
                }
                if(mMode != 1) {

                    PopUpWindowFactory.showRenameWindow(AboutSensorActivity.this, mNewName, new PopUpWindowFactory.OnRenameListener() {
                        @Override
                        public boolean onRename(String name) {
                            // The new name is trimmed and cut to 40 characters before it is
                            // checked; the listener returns false when the name ends up empty.
                            name = name.trim();
                            if (name.length() > 40) {
                                name = name.substring(0, 40);
                            }
                            if (isNameAvailable(name)) {
                                AboutSensorActivity.this.presenter.renameDevice(AboutSensorActivity.this.device.getId(), name, false);
                                return true;
                            }
                            return false;
                        }
                    });
                }else{
                    showToast(R.string.hardware_experience_not_support);
                }
            } else if (id == R.id.btn_reconnect_device) {
                presenter.reconnectDevice(AboutSensorActivity.this);
            }
        }
    }
}
