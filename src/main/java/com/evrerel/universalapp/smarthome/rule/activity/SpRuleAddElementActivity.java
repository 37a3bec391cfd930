/*
 * Shows the elements a user can add to a rule, as triggers, states or actions, and hands each
 * choice to a presenter picked from the elementType extra. initData must run before findViews,
 * because it creates the adapter that findViews attaches to the RecyclerView. The presenter builds
 * the list from the already selected ids and the current room filter, handles taps and every OK
 * sub-activity result, and calls back through the RuleAddView methods here to open the room
 * dialog, reach the activity, or finish with a notification action. Scrolling the list drives a
 * sticky header, and the AppBarLayout offset drives the toolbar title.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.edit.DeviceRuleAddPresenter;
import com.evrerel.universalapp.smarthome.rule.edit.RuleAddPresenter;
import com.evrerel.universalapp.smarthome.rule.edit.RuleAddStateElementPresenter;
import com.evrerel.universalapp.smarthome.rule.edit.RuleAddTriggerElementPresenter;
import com.evrerel.universalapp.smarthome.rule.edit.RuleAddView;
import com.evrerel.universalapp.smarthome.rule.adapter.RoomSelectAdapter;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleAddElementsAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.NotificationBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SpRuleAddElementActivity extends BaseFragmentActivity implements View.OnClickListener, ItemClickListener, AppBarLayout.OnOffsetChangedListener, RuleAddView {

    private static final String TAG = "SpRuleAddTriggerActivit";

    private ImageView goBackIv;
    private AppBarLayout mAppBarLayout;
    private View mToolbarDividedLine;
    private TextView titleTv, titleNameTv, titleNameDescTv;
    private TextView mSonTitleName, mRoomSelectName;
    private RecyclerView mRecyclerView;
    private SpRuleAddElementsAdapter mAdapter;
    /**
     * 已选择的设备
     */
    private List<String> selectedDeviceIdList = null;
    /**
     * Only the six-argument launcher fills this list and the auto list; the action presenter needs
     * both.
     */
    private List<String> selectedMaunalIdList = null;
    private List<String> selectedAutoIdList = null;
    public static final int REQUEST_FOR_ADD_TRIGGER = 6844;
    public static final int REQUEST_FOR_ADD_STATE = 6843;
    public static final int REQUEST_FOR_ADD_ACTION = 6842;
    /**
     * One of trigger, state or action; any other value, including null, is handled the same as
     * trigger.
     */
    private String elementType;
    /**
     * Rooms from the presenter, indexed by the position the room dialog reports.
     */
    private ArrayList<Room> deviceRoomList;
    private RoomSelectAdapter deviceRoomAdapter;
    /**
     * Current room filter; initData sets it to the all-rooms label before the first build, and the
     * room dialog changes it afterwards.
     */
    private String roomName = "";
    /**
     * Sticky header shown over the list once it scrolls past its first item.
     */
    private RelativeLayout mFakeTitle;

    /**
     * Chosen once in initData from elementType; all item taps and OK results go through it.
     */
    private RuleAddPresenter mPresenter;

    private void findViews() {
        goBackIv = findViewById(R.id.toolbar_return_back_iv);
        titleTv = findViewById(R.id.toolbar_title_tv);
        mToolbarDividedLine = findViewById(R.id.sm_toolbar_divided_line);
        mAppBarLayout = findViewById(R.id.sm_device_abl);
        titleNameTv = findViewById(R.id.sm_rule_element_name_tv);
        titleNameDescTv = findViewById(R.id.sm_rule_element_name_desc_tv);
        mRecyclerView = findViewById(R.id.condition_device_set_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mFakeTitle = findViewById(R.id.sm_rule_fake_title);
        mSonTitleName = findViewById(R.id.sm_son_title);
        mRoomSelectName = findViewById(R.id.sm_room_select);
    }

    private void initData() {
        if (getIntent() != null) {
            selectedDeviceIdList = getIntent().getStringArrayListExtra("selectedList");
            selectedMaunalIdList = getIntent().getStringArrayListExtra("selectedMaunalList");
            selectedAutoIdList = getIntent().getStringArrayListExtra("selectedAutoList");
            elementType = getIntent().getStringExtra("elementType");
        }
        roomName = ResourceUtil.getString(R.string.hardware_rule_all);
        // The adapter is created here, before any view exists, so findViews can attach it.
        mAdapter = new SpRuleAddElementsAdapter(this, elementType);
        if ("trigger".equals(elementType)) {
            mPresenter = new RuleAddTriggerElementPresenter(this, elementType);
        } else if ("state".equals(elementType)) {
            mPresenter = new RuleAddStateElementPresenter(this, elementType);
        } else if ("action".equals(elementType)) {
            // Calls toString on the manual and auto lists, so action requests must come from the
            // six-argument launcher; the presenter receives their bracketed ArrayList text, such
            // as [a, b].
            mPresenter = new DeviceRuleAddPresenter(this, elementType,selectedMaunalIdList.toString(),selectedAutoIdList.toString());
        } else {
            mPresenter = new RuleAddTriggerElementPresenter(this, elementType);
        }

        mAdapter.setDatas(mPresenter.buildElements(selectedDeviceIdList, roomName));
        // new HashSet throws on a null list, so selectedList must always be passed; the copy is
        // handed to the adapter as the current selection.
        mAdapter.setSelectedSet(new HashSet<>(selectedDeviceIdList));
        deviceRoomList = mPresenter.getRooms();
        deviceRoomAdapter = new RoomSelectAdapter(this, deviceRoomList);
    }

    private void initViews() {
        if ("trigger".equals(elementType)) {
            titleTv.setText(getString(R.string.hardware_rule_add_necessary_state));
            titleNameTv.setText(getString(R.string.hardware_rule_add_necessary_state));
        } else if ("state".equals(elementType)) {
            titleTv.setText(getString(R.string.hardware_rule_add_state));
            titleNameTv.setText(getString(R.string.hardware_rule_add_state));
        } else if ("action".equals(elementType)) {
            titleTv.setText(getString(R.string.hardware_rule_add_action));
            titleNameTv.setText(getString(R.string.hardware_rule_add_action));
            // Only the action screen sets the secondary description line.
            titleNameDescTv.setText(getString(R.string.hardware_rule_with_execute_follow_actions));
        } else {
            titleTv.setText(getString(R.string.hardware_rule_add_necessary_state));
            titleNameTv.setText(getString(R.string.hardware_rule_add_necessary_state));
        }
    }

    private void setUpListeners() {
        goBackIv.setOnClickListener(this);
        mRoomSelectName.setOnClickListener(this);
        mAdapter.setListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll event so the sticky header follows the first visible
                // item.
                dealWithTranslation();
            }
        });
    }

    /**
     * 处理吸顶效果
     */
    public void dealWithTranslation() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int viewType = mAdapter.getItemViewType(firstVisibleItemPosition);
        // While item 0 is the first visible item, the real header is on screen, so the fake one is
        // hidden.
        if (firstVisibleItemPosition != 0) {
            mFakeTitle.setVisibility(View.VISIBLE);
            // View types 1, 2, 11, 5, 7, 8 and 9 all get the same general label with the room
            // selector hidden; every other type gets the device-state label.
            if (1 == viewType || 2 == viewType||11==viewType) {
                mSonTitleName.setText(ResourceUtil.getString(R.string.hardware_sleep_currency));
                mRoomSelectName.setVisibility(View.INVISIBLE);
            } else if(5==viewType||7==viewType||8==viewType||9==viewType){
                mSonTitleName.setText(ResourceUtil.getString(R.string.hardware_sleep_currency));
                mRoomSelectName.setVisibility(View.INVISIBLE);
            }else {
                mSonTitleName.setText(ResourceUtil.getString(R.string.hardware_device_state));
                // The room selector is shown only when BaseConfig.enableCache is set.
                if (BaseConfig.enableCache) {
                    mRoomSelectName.setVisibility(View.VISIBLE);
                } else {
                    mRoomSelectName.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            mFakeTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews looks up any id.
        setContentView(R.layout.hardware_activity_rule_add_condition);

        // Order matters: initData creates the adapter and presenter, findViews attaches the
        // adapter, and setUpListeners registers this activity on the adapter.
        initData();
        findViews();
        initViews();
        setUpListeners();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == R.id.sm_room_select) {
            showDeviceRoomDialog();
        }
    }

    @Override
    public void onItemClick(View v, int position, Object childPosition) {
        // The adapter must pass a SpRuleAddElementsWrapper as the third argument; any other type
        // throws ClassCastException here.
        SpRuleAddElementsWrapper wrapper = (SpRuleAddElementsWrapper) childPosition;
        mPresenter.handleElementClick(wrapper);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero or negative as the bar collapses, so its absolute value measures
        // how far it has collapsed; with a range of 200, an offset of 200 shows the title and
        // divider, 0 hides both, and 120 shows only the title.
        int offset = Math.abs(verticalOffset);
        if (offset >= appBarLayout.getTotalScrollRange()) {
            titleTv.setVisibility(View.VISIBLE);
            mToolbarDividedLine.setVisibility(View.VISIBLE);
        } else if (offset == 0) {
            titleTv.setVisibility(View.INVISIBLE);
            mToolbarDividedLine.setVisibility(View.INVISIBLE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            mToolbarDividedLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemLongClick(View v, int position, Object childPosition) {

    }

    @Override
    public void setNotifyByMessageAction() {
        // With a notification available, returns an action with display 31 that carries the user's
        // account as the phone and a localized message; otherwise it reloads the rule elements
        // with null, shows a toast and cancels. The activity finishes in both cases.
        if (RulesManagerSp.getInstance().hasNotification()) {
            ActionSp actionSp = new ActionSp();
            actionSp.setDisplay(31);
            NotificationBeanSp notificationBeanSp = new NotificationBeanSp();
            notificationBeanSp.setPhone(UserInfo2.getInstance().getAccount());
            notificationBeanSp.setContent(getString(R.string.hardware_rule_notify_me_by_phone));
            actionSp.setNotification(notificationBeanSp);
            Intent i = new Intent();
            i.putExtra("action", actionSp);
            setResult(Activity.RESULT_OK, i);
        } else {
            RulesManagerSp.getInstance().loadRuleElements(null);
            ToastUtil2.showInfo(getString(R.string.hardware_rule_no_device_and_can_not_set_rule));
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 选择房间Dialog
     */
    @Override
    public void showDeviceRoomDialog() {
        Dialog deviceRoomDialog = SmarthomeDialogs.showRuleDeviceRoomDialog(this, roomName, deviceRoomAdapter, new RoomSelectAdapter.OnRoomSelectListener() {
            @Override
            public void onSelected(int position) {
                // A room choice rebuilds the whole list with the new filter and the same selected
                // ids, then relabels the room selector.
                roomName = deviceRoomList.get(position).getRoomName();
                mAdapter.setDatas(mPresenter.buildElements(selectedDeviceIdList, roomName));
                mAdapter.notifyDataSetChanged();
                mRoomSelectName.setText(roomName);
            }
        });
        Window deviceRoomWindow = deviceRoomDialog.getWindow();
        // The dialog sits at the bottom at full width with no decor padding.
        deviceRoomWindow.setGravity(Gravity.BOTTOM);
        deviceRoomWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = deviceRoomWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        deviceRoomWindow.setAttributes(lp);
        deviceRoomDialog.show();
    }

    @Override
    public Activity getActivity() {
        // Exposes this activity to the presenter through RuleAddView.
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled sub-activity results are dropped; only RESULT_OK results reach the presenter,
        // together with their request code.
        if (resultCode != Activity.RESULT_OK) return;
        mPresenter.handleActivityResult(requestCode, data);
    }

    public static void startActivityForResult(Activity activity, String type, ArrayList<String> selectedList, int requestCode) {
        Intent i = new Intent(activity, SpRuleAddElementActivity.class);
        // This launcher leaves out the manual and auto lists, so it suits trigger and state
        // requests but not action.
        i.putStringArrayListExtra("selectedList", selectedList);
        i.putExtra("elementType", type);
        activity.startActivityForResult(i, requestCode);
    }

    public static void startActivityForResult(Activity activity, String type, ArrayList<String> selectedList,ArrayList<String> selectedManualList,ArrayList<String> selectedAutoList, int requestCode) {
        Intent i = new Intent(activity, SpRuleAddElementActivity.class);
        i.putStringArrayListExtra("selectedList", selectedList);
        i.putStringArrayListExtra("selectedMaunalList", selectedManualList);
        i.putStringArrayListExtra("selectedAutoList", selectedAutoList);
        i.putExtra("elementType", type);
        activity.startActivityForResult(i, requestCode);
    }

}
