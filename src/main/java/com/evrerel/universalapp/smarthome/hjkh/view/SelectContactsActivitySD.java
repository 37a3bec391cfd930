/*
 * A screen for picking contacts to share one device with, opened for a result with the device id
 * carried in the intent. onCreate builds the views first and then wires the listeners and creates
 * a ShareContactPresenter, which is given this activity as its ContactShareView and reports back
 * through updateList, refreshSidebar, refreshSearchResult and shareSuccess. Taps in both the full
 * list and the search list go through the presenter's toggleContactSelection, and the search box
 * filters through the presenter after a 200 ms debounce. The selected count drives the confirm
 * button's label and enabled state.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.base.ContactShareView;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.ContactsSearchAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.SelectContactAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.ShareContactPresenter;
import com.evrerel.universalapp.smarthome.view.VSideBar;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */
public class SelectContactsActivitySD extends BaseActivity implements ContactShareView {
    /**
     * Passed to startActivityForResult by launchActivityForResult, so the caller can match this
     * request in its result callback.
     */
    public static final int REQUEST_CODE_ACTIVITY_SELECT_CONTACT = 0x10;

    private RecyclerView ryContactsList;
    private VSideBar sidebar;
    private EditText etSearch;
    private TextView tvConfirm;
    private TextView tvSideBarTip;
    private RecyclerView searchListView;
    private ImageButton btnClearContact;
    private SelectContactAdapter selectContactAdapter;

    /**
     * Backs the main adapter at first and is replaced by whatever list updateList receives; the
     * search click handler looks up positions in it.
     */
    private List<ContactDisplayInfo> contacts = new ArrayList<ContactDisplayInfo>();
    private ShareContactPresenter selectContactsPresenter;
    private ContactsSearchAdapter searchAdapter;
    private List<ContactDisplayInfo> searchList = new ArrayList<ContactDisplayInfo>();
    private LinearLayoutManager layoutManager;
    /**
     * Holds the pending debounce; it is cancelled on every text change and in onDestroy so only
     * one filter run is ever queued.
     */
    private CountDownTimer countDownTimer;
    /**
     * Latest normalised search text, read when the timer fires so the filter always uses what was
     * typed last.
     */
    private String mSearchKey;
    private String deviceId;


    private void initData() {
        // Without a device id there is nothing to share, so the screen closes before the presenter
        // or any listener is set up.
        deviceId = getIntent().getStringExtra("extra_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }

        // The presenter gets this activity both as context and as its view, plus the device id;
        // loadSharedMembers then starts fetching members for that device.
        selectContactsPresenter = new ShareContactPresenter(this,this,deviceId);
        selectContactsPresenter.loadSharedMembers();

        selectContactAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, BaseHolder holder, int pos) {
                // The main adapter shows the same list the presenter indexes, so the row position
                // can be passed on unchanged.
                selectContactsPresenter.toggleContactSelection(pos);
            }

            @Override
            public boolean onItemLongClick(View v, BaseHolder holder, int pos) {
                return false;
            }
        });

        searchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, BaseHolder holder, int pos) {
                // Maps a search row back to its place in the full list by equality; for example, a
                // match shown at search row 0 that sits at index 5 in contacts toggles index 5.
                // Clearing the text afterwards hides the search list through the watcher.
                int index = contacts.indexOf(searchAdapter.getData().get(pos));
                selectContactsPresenter.toggleContactSelection(index);
                etSearch.setText("");
            }

            @Override
            public boolean onItemLongClick(View v, BaseHolder holder, int pos) {
                return false;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is left to the presenter; a successful share ends in shareSuccess, which
                // closes the screen.
                selectContactsPresenter.onShareClicked();
            }
        });

        sidebar.setOnTouchingLetterChangedListener(new VSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no contact
                // falls under it, so the list does not move, otherwise that row is scrolled to the
                // top with no offset.
                int position = selectContactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }

            }

            @Override
            public void onTouchingLetterUp() {

                // Hides the letter tip when the finger lifts; the tip view exists only after
                // setTextView below has run.
                if (sidebar.getTextView() != null && sidebar.getTextView().getVisibility() == View.VISIBLE) {
                    sidebar.getTextView().setVisibility(View.INVISIBLE);
                }

            }
        });

        sidebar.setTextView(tvSideBarTip);

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased and trimmed, so "  Bob " becomes "bob" and whitespace alone counts
                // as empty.
                mSearchKey = s.toString().toLowerCase().trim();
                if (!TextUtils.isEmpty(mSearchKey)) {
                    searchListView.setVisibility(View.VISIBLE);
                    btnClearContact.setVisibility(View.VISIBLE);
                } else {
                    btnClearContact.setVisibility(View.GONE);
                    searchListView.setVisibility(View.GONE);
                }

                // Drops the old matches at once so stale results are not shown during the
                // debounce, re-attaching the adapter if the list has lost it.
                if (searchAdapter != null && !searchAdapter.isShowListEmpty()) {
                    searchAdapter.setData(new ArrayList<ContactDisplayInfo>());
                    if (searchListView.getAdapter() == null) {
                        searchListView.setAdapter(searchAdapter);
                    }
                    searchAdapter.notifyDataSetChanged();
                }

                // Cancelling the earlier timer means a burst of keystrokes less than 200 ms apart
                // triggers only one filter.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // debounce the search while the user is typing
                countDownTimer = new CountDownTimer(200, 10) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {

                        // Runs 200 ms after the last change; the 10 ms ticks do nothing. An empty
                        // key is passed on as well.
                        searchAdapter.updateSearchKey(mSearchKey);
                        selectContactsPresenter.filterContacts(mSearchKey);
                    }
                };
                countDownTimer.start();
            }
        });
    }

    /**
     * Must run before initData, which attaches listeners to the adapters and views created here.
     */
    private void initView() {
        initTitle(getString(R.string.hekanhu_select_a_contact));
        // The confirm button is the title bar's extra text view from BaseActivity.
        tvConfirm = getTv_expand();
        tvConfirm.setVisibility(View.VISIBLE);

        ryContactsList = (RecyclerView) findViewById(R.id.ry_contacts_list);
        layoutManager = new LinearLayoutManager(this);
        ryContactsList.setLayoutManager(layoutManager);

        // Created over the initial empty list; updateList later hands it the loaded contacts.
        selectContactAdapter = new SelectContactAdapter(this, contacts);
        ryContactsList.setAdapter(selectContactAdapter);

        sidebar = (VSideBar) findViewById(R.id.contact_vsidebar);
        tvSideBarTip = (TextView) findViewById(R.id.contact_dialog);

        etSearch = (EditText) findViewById(R.id.contact_list_select_search_input);
        searchListView = (RecyclerView) findViewById(R.id.search_tree_list);
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        btnClearContact = (ImageButton) findViewById(R.id.contact_list_select_clear);
        searchAdapter = new ContactsSearchAdapter(this, searchList);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        searchListView.setAdapter(searchAdapter);

        // Clearing the text fires the watcher, which hides both the search list and this button.
        btnClearContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
    }

    /**
     * Stores the id under the same extra key that initData reads back.
     */
    public static void launchActivityForResult(Activity activity,String reqId) {
        Intent intent = new Intent(activity, SelectContactsActivitySD.class);
        intent.putExtra("extra_device_id", reqId);
        activity.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_SELECT_CONTACT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_select_contacts);

        // View creation comes first so initData finds every view and adapter in place.
        initView();
        initData();
    }

    private void updateTotalCount(){
        // With 3 selected the button reads "确定(3)" and is enabled; with none it reads "确定" and is
        // disabled.
        int count = selectContactsPresenter.getSelectedCount();
        if (count > 0){
            tvConfirm.setText(String.format("确定(%d)",count));
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setText("确定");
            tvConfirm.setEnabled(false);
        }
    }


    @Override
    public void onDestroy() {
        // Stops a queued debounce from calling into the adapter and presenter after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateList(List<ContactDisplayInfo> contacts) {
        // The field is replaced even by a null or empty list; in that case only a toast is shown
        // and the adapter keeps what it last displayed.
        this.contacts = contacts;
        if (contacts != null && contacts.size() > 0){
            selectContactAdapter.setData(contacts);
        } else {
            showMsg(getString(R.string.hekanhu_no_data));
        }
        // Runs after every list update so the confirm label matches the presenter's selection.
        updateTotalCount();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showToastError(Throwable e) {
        showRequestErrorToast(e);
    }

    @Override
    public void refreshSidebar(String[] mSections) {
        // Section letters come from the presenter, so the sidebar only offers letters it computed.
        sidebar.setmSections(mSections);
    }

    @Override
    public void showLoadingView(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void refreshSearchResult(List<ContactDisplayInfo> searchContacts) {
        // An empty result returns early, leaving the search list as cleared by the watcher.
        if (searchContacts == null || searchContacts.size() == 0) return;
        searchListView.setVisibility(View.VISIBLE);
        searchAdapter.setData(searchContacts);
    }

    @Override
    public void shareSuccess(ShareDeviceByBatchResult shareDeviceByBatchResult) {
        // The caller receives RESULT_OK with "share_success" under "extra_result".
        Intent intent = new Intent();
        intent.putExtra("extra_result","share_success");
        setResult(RESULT_OK, intent);

        finish();
    }

    public void sendMsgToPrevious() {
    }
}
