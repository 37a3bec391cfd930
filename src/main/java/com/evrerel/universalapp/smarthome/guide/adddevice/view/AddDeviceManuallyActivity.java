/*
 * Shows the manual add-device screen: a brand list that the presenter loads once in onCreate, plus
 * a search mode that hides the title bar, search button and brand list and shows a text field with
 * a result list instead. The search adapter and its text watcher are built only on the first
 * search click, and after that every text change runs the adapter's search again. Picking a brand
 * or a device type opens a filter, equipment-type or controller screen. onActivityResult closes
 * this screen when some of those child screens report success.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SelectionEquipmentTypeActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceManuallyMainRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceManuallyPresenter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceOnItemClickAction;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceSearchResultRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.IAddDeviceManuallyPresenter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.IAddDeviceManuallyView;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.List;

/**
 * 智联设备：手动添加设备界面
 */
public class AddDeviceManuallyActivity extends BaseFragmentActivity implements IAddDeviceManuallyView {

    private static final String TAG = "AddDeviceActivity";

    /** onActivityResult回调Request Code */
    public static final int ACTIVITY_RESULT_CODE_ADD_HEMU_CODE = 17381;

    // views

    private View mAreaTitleBar;
    private View mButtonSearch;

    private EditText mInputSearch;

    /**
     * The search input area and result list show only in search mode. Both modes are set by
     * changing all five views' visibility together, in cancelSearch and in the search button's
     * click handler, so any new mode-specific view must be toggled in both places.
     */
    private View mAreaSearchInput;
    private View mButtonCancelSearch;

    private RecyclerView mAreaMain;
    private RecyclerView mListSearchResult;

    // other vars
    private InputMethodManager mInputManager;
    /**
     * The main adapter is built in onCreate. The search adapter stays null until the first search
     * click, and that null state also means the text watcher is not yet registered.
     */
    private AddDeviceManuallyMainRecyclerAdapter mMainAdapter;
    private AddDeviceSearchResultRecyclerAdapter mSearchResultAdapter;

    /**
     * Created in onCreate; it supplies the brand list and the device-type emptiness check that
     * gates search mode.
     */
    private IAddDeviceManuallyPresenter mPresenter;
    private AddDeviceOnItemClickAction onItemClickAction;

    /**
     * Returns to browse mode. Once the watcher is registered, setText("") fires afterTextChanged,
     * so the results are reset through search("") before the list is hidden. The keyboard must be
     * hidden while the field is still attached, because its window token identifies the keyboard's
     * window.
     */
    private void cancelSearch() {
        mInputSearch.setText("");
        hideSoftInput(mInputSearch);

        mAreaTitleBar.setVisibility(View.VISIBLE);
        mButtonSearch.setVisibility(View.VISIBLE);
        mAreaMain.setVisibility(View.VISIBLE);
        mAreaSearchInput.setVisibility(View.GONE);
        mListSearchResult.setVisibility(View.GONE);
    }

    /**
     * Flag 0 puts no condition on hiding, so whatever keyboard is open for that window is closed.
     */
    private void hideSoftInput(EditText editTextSearch) {
        mInputManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }

    /**
     * With SINGLE_TOP, if this screen is already on top of the task, that instance receives the
     * intent and no second copy is stacked.
     */
    public static void showActivity(Context context) {
        Intent i = new Intent(context, AddDeviceManuallyActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    /**
     * Despite its name this overload adds no task flag; it starts the screen for a result, so
     * requestCode comes back to the caller's onActivityResult.
     */
    public static void showActivityWithNewTask(Activity activity, int requestCode) {
        Intent i = new Intent(activity, AddDeviceManuallyActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is what lets a context that is not an Activity, such as an
     * application context, start this screen.
     */
    public static void showActivityWithNewTask(Context context) {
        Intent i = new Intent(context, AddDeviceManuallyActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * The field takes focus first so it becomes the input target. The keyboard request is posted
     * to the field's queue so it runs after the current visibility and focus changes have been
     * applied.
     */
    private void showSoftInput(final EditText editTextSearch) {
        editTextSearch.requestFocus();
        editTextSearch.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(editTextSearch, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.getLogger(TAG)
                .log("Add Device Activity onActivityResult: --------------" + requestCode + "," + resultCode
                        + ",(requestCode == SmAuthHelper.AUTH_REQUEST_CODE)" + (requestCode == 1));
        // Only RESULT_OK acts here; a cancelled or failed child screen leaves this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }

        // This request code closes the screen outright. Request 17926 closes it only when the
        // returned extra equals 1; the extra defaults to 0, so a result without it keeps the
        // screen open.
        if (requestCode == ACTIVITY_RESULT_CODE_ADD_HEMU_CODE) {
            finish();
        } else if (requestCode == 17926) {
            if (1 == data.getIntExtra("start.activity.for.result.add.xhy.gateway.intent", 0)) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_device_manually);

        // The keyboard service used by showSoftInput and hideSoftInput; it must be set before any
        // search click or cancel can reach those helpers.
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mPresenter = new AddDeviceManuallyPresenter();

        // 设置title
        TextView textViewCommonTitleBarTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        textViewCommonTitleBarTitle.setText(R.string.hardware_title_bar_add_device_manually);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAreaTitleBar = findViewById(R.id.area_title_bar);
        mButtonSearch = findViewById(R.id.button_search);

        mInputSearch = (EditText) findViewById(R.id.input_search);
        mAreaSearchInput = findViewById(R.id.area_search_input);
        mButtonCancelSearch = findViewById(R.id.button_cancel_search);

        mAreaMain = (RecyclerView) findViewById(R.id.area_main);
        mListSearchResult = (RecyclerView) findViewById(R.id.list_search_result);

        onItemClickAction = new AddDeviceOnItemClickAction(this);

        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 找不到设备列表的时候，无法进行搜索功能
                if (!mPresenter.isDeviceTypeListEmpty()) {
                    // One-time setup. The watcher is added inside this null check, so it is
                    // registered only once however often search mode is entered, and each edit
                    // calls search exactly once.
                    if (mSearchResultAdapter == null) {
                        mSearchResultAdapter = new AddDeviceSearchResultRecyclerAdapter(AddDeviceManuallyActivity.this);
                        mListSearchResult.setLayoutManager(new LinearLayoutManager(AddDeviceManuallyActivity.this));
                        mListSearchResult.setAdapter(mSearchResultAdapter);
                        mSearchResultAdapter.setOnItemClickListener(new AddDeviceSearchResultRecyclerAdapter
                                .SearchResultClickListener() {
                            @Override
                            public void onBrandSelected(SmartHomeDeviceBrand brand) {
                                TraceUtil.traceWithAttr(AddDeviceManuallyActivity.this, "add_brandId", "brandId",
                                        brand.getBrandId());
                                // In search results, brand id "49" opens equipment-type selection
                                // with the fixed argument "21601"; every other brand opens the
                                // filter screen with its id and name. Clicks in the main list
                                // below make no such exception.
                                if ("49".equals(brand.getBrandId())) {
                                    SelectionEquipmentTypeActivity.startSelectionEquipment(AddDeviceManuallyActivity.this, String.valueOf(21601));
                                } else {
                                    AddDeviceByFilterActivity.startActivity(
                                            AddDeviceManuallyActivity.this,
                                            brand.getBrandId(),
                                            brand.getBrandName());
                                }
                            }

                            @Override
                            public void onDeviceTypeSelected(SmartHomeDeviceType type) {
                                // 点击设备类型
                                AddDeviceControllerActivity.startWithType(AddDeviceManuallyActivity.this, type);
                            }
                        });
                        // add text change watcher, to search
                        mInputSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                mSearchResultAdapter.search(s.toString());
                            }
                        });
                        // An empty query fills the result list on first entry, before anything is
                        // typed.
                        mSearchResultAdapter.search("");
                    }

                    // Enter search mode. On later clicks the existing adapter and its last results
                    // are reused, because cancelSearch already reset the query to empty.
                    mAreaTitleBar.setVisibility(View.GONE);
                    mButtonSearch.setVisibility(View.GONE);
                    mAreaMain.setVisibility(View.GONE);
                    mAreaSearchInput.setVisibility(View.VISIBLE);
                    mListSearchResult.setVisibility(View.VISIBLE);

                    showSoftInput(mInputSearch);
                }
            }
        });

        mButtonCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });

        // The main list is wired before the brand request starts, so the success callback always
        // finds an adapter to update.
        mMainAdapter = new AddDeviceManuallyMainRecyclerAdapter(this);
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(this);
        mAreaMain.setLayoutManager(mainLayoutManager);
        mAreaMain.setAdapter(mMainAdapter);
        mMainAdapter.setOnItemClickListener(new AddDeviceManuallyMainRecyclerAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(final SmartHomeDeviceBrand brand) {
                AddDeviceByFilterActivity.startActivity(AddDeviceManuallyActivity.this, brand.getBrandId(), brand.getBrandName());
            }
        });
        // Brands are requested once per onCreate. On success the list is filled, and 500 ms later
        // the window background drawable is set to null.
        mPresenter.getDeviceBrands(new OnRequestDataListener<List<SmartHomeDeviceBrand>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceBrand> data) {
                mMainAdapter.updateData(data);
                AppExecutors.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setBackgroundDrawable(null);
                    }
                }, 500L);
            }

            @Override
            public void onFailed(String msg) {
                // Posted to the main thread so the toast is shown from the UI thread, whichever
                // thread reports the failure.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.hardware_get_device_type_list_failed);
                    }
                });
            }
        });

    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger2.getLogger(TAG)
                .log("onRestart: --------------------------------------------------");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showToast(@StringRes int resId) {
        // The one-argument form defaults to Toast.LENGTH_SHORT.
        showToast(resId, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(@StringRes int resId, int lenthType) {
        // lenthType is passed through unchanged; it is expected to be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        ToastUtil2.showToastResWithDuration(this, resId, lenthType);
    }

}
