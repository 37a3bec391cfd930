/*
 * Screen that shows one room's name, icon and device list, and in setting mode lets the user
 * rename the room and choose its devices, then creates or updates it through RoomDevicesManager.
 * initData reads the intent: a RoomDevices extra means editing an existing room, otherwise a Room
 * extra is treated as a room to add. initView then wires the widgets, builds the device adapter
 * and calls getData to fill it. isChanged compares the typed name and the adapter's selected
 * device ids with the starting room, and that result decides whether Save is enabled and whether
 * closing asks for confirmation.
 */
package com.evrerel.universalapp.smarthome.room.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.adapter.SmartHomeDeviceSettingAdapter;
import com.evrerel.universalapp.smarthome.room.model.RoomDevicesCallback;
import com.evrerel.universalapp.smarthome.view.MissionItemDecoration;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingActivity extends ZBaseActivity {

    /**
     * Read from the intent with a default of true; when false the screen is read-only, with Save
     * hidden and the name field disabled.
     */
    private boolean isSetting = true;

    public RecyclerView mRecyclerView;
    public SmartHomeDeviceSettingAdapter adapter;

    private ImageView roomIcon, closeBtn;
    private EditText roomName;
    private TextView saveBtn;
    private TextView mTvDeviceNum;

    /**
     * Room and its devices passed in when editing; null when adding, and isChanged uses it as the
     * baseline for device membership.
     */
    private RoomDevices devices;
    /**
     * Room being edited or added; initData may shorten its name, and its id separates the room's
     * own name from other rooms' names on save.
     */
    private Room modidfyRoom;
    private boolean isAdd = false;
    /**
     * Filled later by the fetchRooms callback; while it is still null, the duplicate-name check on
     * save is skipped.
     */
    private ArrayList<Room> myRooms;

    /**
     * Overwritten from the adapter on every isChanged call.
     */
    private List<String> selectedIds;

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;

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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_room_setting;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        initData();
        initView();
    }

    private void initData() {

        Intent intent = getIntent();
        // With no intent there is nothing to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }
        isSetting = intent.getBooleanExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, true);
        devices = (RoomDevices) intent.getSerializableExtra(SmartHomeConstant.SM_ROOM_LIST);
        // A RoomDevices extra selects edit mode for that room; otherwise the Room extra is taken
        // as a new room.
        if (devices != null) {
            modidfyRoom = devices.getRoom();
            isAdd = false;
        } else {
            modidfyRoom = (Room) intent.getSerializableExtra(SmartHomeConstant.SM_ROOM_SETTING_ROOM);
            isAdd = true;
        }
        String modidfyroomName = modidfyRoom.getRoomName();
        // Only names longer than 16 characters are cut, and they are cut to 15: a 20-character
        // name becomes 15 characters, while a 16-character name stays at 16.
        if (!TextUtils.isEmpty(modidfyroomName)) {
            if (modidfyroomName.length() > 16) {
                modidfyRoom.setRoomName(modidfyRoom.getRoomName().substring(0, 15));
            }
        }
        // The room list arrives asynchronously through getMyRooms and is used only for the
        // duplicate-name check in the Save handler.
        RoomDevicesManager.getInstance().fetchRooms(new RoomDevicesManager.RoomListCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> rooms) {
                myRooms = rooms;
            }

        }, this);

    }

    private void initView() {

        roomIcon = (ImageView) findViewById(R.id.iv_room_icon);
        roomName = (EditText) findViewById(R.id.tv_room_name);
        saveBtn = (TextView) findViewById(R.id.tv_setting_room_save);
        closeBtn = (ImageView) findViewById(R.id.iv_nas_common_title_bar_back);
        mTvDeviceNum = (TextView) findViewById(R.id.tv_room_device_num);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only in setting mode with unsaved changes; the dialog's
                // quit button closes the screen, and every other case closes at once.
                if (isSetting && isChanged()) {

                    CommonDialogs.createBottomDialog(RoomSettingActivity.this, getResources().getString(R.string.hardware_room_settings_finish),
                            getResources().getString(R.string.hardware_cancel), getResources().getString(R.string.hardware_quit),R.color.hardware_cor_quit,new
                                    View
                                            .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                } else {
                    finish();
                }

            }
        });

        // A new room still carrying the default name "其它" starts with an empty field.
        if (isAdd && modidfyRoom.getRoomName().equals("其它")) {
            roomName.setText("");
        } else {
            roomName.setText(modidfyRoom.getRoomName());
        }
        // Without an icon URL, Glide loads the local resource id from getIconId instead.
        if (TextUtils.isEmpty(modidfyRoom.getIconUrl())) {
            Glide.with(this).load(Integer.valueOf(modidfyRoom.getIconId())).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(roomIcon);
        }else {
            Glide.with(this).load(modidfyRoom.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(roomIcon);
        }
        mTvDeviceNum.setText(modidfyRoom.getDeviceNum() + getResources().getString(R.string.my_device));

        if (isSetting) {
            saveBtn.setVisibility(View.VISIBLE);
            roomName.setEnabled(true);
            // Puts the cursor at the end of the name, capped at 15, so a 16-character name places
            // it at 15; an empty field is left alone.
            if (!TextUtils.isEmpty(roomName.getText().toString())) {
                if (modidfyRoom.getRoomName().length() > 15) {
                    roomName.setSelection(15);
                } else {
                    roomName.setSelection(modidfyRoom.getRoomName().length());
                }
            }
            roomName.setFocusableInTouchMode(true);

            // Adding a named room enables Save at once because the name counts as new; editing
            // keeps Save off until something changes; adding the default room focuses the empty
            // field for typing.
            if (isAdd && !modidfyRoom.getRoomName().equals("其它")) {
                saveBtn.setEnabled(true);
                roomName.setFocusable(false);
            } else if (isSetting && !isAdd) {
                saveBtn.setEnabled(false);
                roomName.setFocusable(false);
            } else {
                saveBtn.setEnabled(false);
                roomName.setFocusable(true);
                roomName.requestFocus();
                roomName.findFocus();

            }
            // Focusability may have been turned off above, so a tap restores it and shows the
            // keyboard.
            roomName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSoftInputFromWindow();
                }
            });
            roomName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int
                        after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field shows the original name as a hint and blocks Save; otherwise
                    // Save follows isChanged.
                    if (TextUtils.isEmpty(roomName.getText().toString())) {
                        roomName.setHint(modidfyRoom.getRoomName());
                        saveBtn.setEnabled(false);
                    } else {
                        if (isChanged()) {
                            saveBtn.setEnabled(true);
                            //保存按钮可以点
                        } else {
                            saveBtn.setEnabled(false);
                            //保存按钮不可以点
                        }
                    }
                    // The adapter receives the current text after every edit, including an empty
                    // one.
                    adapter.setDeviceRoom(roomName.getText().toString());
                }
            });
        } else {
            // Read-only mode: no Save button and no editing of the name.
            saveBtn.setVisibility(View.GONE);
            roomName.setEnabled(false);
            roomName.setFocusable(false);
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save rejects an empty name, then any name that matches a room with a different
                // id; a match with the same id is this room's own name and passes.
                if (TextUtils.isEmpty(roomName.getText().toString())) {
                    ToastUtil2.showToastResAt(RoomSettingActivity.this, R.string.hardware_room_name_not_null);
                    return;
                }
                if (myRooms != null) {
                    for (Room myRoom : myRooms) {
                        if (!myRoom.getRoomName().equals(roomName.getText().toString())) {
                            continue;
                        }
                        if ((myRoom.getRoomId() != modidfyRoom.getRoomId())) {
                            ToastUtil2.showToastResAt(RoomSettingActivity.this, R.string.hardware_room_name_already_exists);
                            return;
                        }
                    }
                }
                // Add and update both send the typed name, the room icon and the adapter's
                // selected devices; success closes the screen, and failure shows the returned
                // message and leaves it open.
                if (isAdd) {
                    RoomDevicesManager.getInstance().addRoom(roomName.getText().toString(), modidfyRoom.getRoomIcon(), adapter
                            .getSelectedDevices(), new RoomDevicesManager.RoomActionCallback() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            ToastUtil2.showShortToast(RoomSettingActivity.this, msg);
                        }
                    }, RoomSettingActivity.this);
                } else {
                    RoomDevicesManager.getInstance().updateRoom(modidfyRoom.getRoomId(), roomName.getText().toString(),
                            modidfyRoom.getRoomIcon(), adapter.getSelectedDevices(), new
                                    RoomDevicesManager.RoomActionCallback() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            ToastUtil2.showShortToast(RoomSettingActivity.this, msg);

                        }
                    }, RoomSettingActivity.this);
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_mydevices);

        // Built with the setting flag, the room id and the name shown at this point.
        adapter = new SmartHomeDeviceSettingAdapter(this, isSetting, modidfyRoom.getRoomId(), roomName.getText()
                .toString());
        // When device membership changes in the list, Save is re-evaluated and the label shows the
        // selected count, or 0 when the adapter returns null.
        adapter.setChangeDeviceRoomListner(new SmartHomeDeviceSettingAdapter.RoomChangeListener() {
            @Override
            public void onRoomChanged() {
                if (isChanged()) {
                    saveBtn.setEnabled(true);
                } else {
                    saveBtn.setEnabled(false);
                }
                int count = adapter.getSelectedDevices() != null ? adapter.getSelectedDevices().size() : 0;
                mTvDeviceNum.setText(count + getResources().getString(R.string.my_device));
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Vertical divider with 15dp converted to pixels.
        mRecyclerView.addItemDecoration(new MissionItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable
                .hardware_life_divider, DensityUtil.dip2px(this, 15.0F), 1));
        mRecyclerView.setAdapter(adapter);
        // Runs after setAdapter so the loaded data has an adapter to receive it.
        getData();
    }

    private void getData() {
        final ArrayList<RoomDevices> allDevices = new ArrayList<RoomDevices>();
        // In read-only mode with a passed room, only that room's devices are shown and no query is
        // made; otherwise all locatable devices are queried and shown when the callback returns.
        if (devices != null && !isSetting) {
            allDevices.add(devices);
            adapter.setData(allDevices);
            return;
        }
        RoomDevicesManager.getInstance().queryLocatableDevices(this, new RoomDevicesCallback() {
            @Override
            public void onRoomDevicesLoaded(ArrayList<RoomDevices> roomDevices) {
                allDevices.addAll(roomDevices);
                adapter.setData(allDevices);
            }
        });
    }

    private boolean isChanged() {
        String name = roomName.getText().toString();
        // The name counts as changed only when it is non-empty and either the room is new or the
        // name differs from the original; editing "Kitchen" and typing "Kitchen" or clearing the
        // field gives false.
        boolean isRoomNameChanged = !TextUtils.isEmpty(name) && (isAdd || (!TextUtils.isEmpty(name) && (!modidfyRoom
                .getRoomName
                        ().equals(name))));
        selectedIds = adapter.getSelectedDevices();
        boolean isDeleted = false;
        // With no original room and nothing selected, membership is unchanged. A selection with no
        // original room, or a count that differs from the original, counts as changed. With equal
        // counts, any original id missing from the selection counts as changed: an original {a,b}
        // with selection {a,c} has size 2 in both, but b is missing.
        if (devices != null || (selectedIds != null && selectedIds.size() != 0)) {
            if (selectedIds == null || devices == null || devices.getDevices() == null || selectedIds.size() != devices
                    .getDevices().size()) {
                isDeleted = true;
            } else {
                for (SmartHomeDevice device : devices.getDevices()) {
                    String id = device.getId();
                    if (!selectedIds.contains(id)) {
                        isDeleted = true;
                        break;
                    }

                }
            }
        }
        return isDeleted || isRoomNameChanged;
    }

    /**
     * Restores the focusability that initView or dispatchTouchEvent may have removed, focuses the
     * field, then asks the input method to show the keyboard.
     */
    private void showSoftInputFromWindow() {
        roomName.setFocusable(true);
        roomName.setFocusableInTouchMode(true);
        roomName.requestFocus();
        roomName.findFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(roomName, 0);
        }
    }

    /**
     * 屏幕点击隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger-down outside the focused text field, the keyboard is hidden and the field
        // loses focusability, so it must be tapped again before editing; the event is still
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                v.setFocusable(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Touches the window does not consume go to the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares touch coordinates with the view's position in the window using strict
            // bounds, so a touch exactly on an edge counts as outside; a field at left 40 and
            // width 200 covers x from 41 to 239, and a touch at x 240 hides the keyboard.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // No focused view, or a focused view that is not an EditText, never triggers hiding.
        return false;
    }
}
