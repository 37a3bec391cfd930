/*
 * Shows the contacts of one device, lets the user pick some by tapping, and sends invitations
 * through the presenter when the confirm button in the title bar is tapped. onCreate runs initView
 * before initData, so the adapters and views exist before initData reads the device id and
 * attaches listeners to them. The presenter is built with this activity as its view and reports
 * back through the callbacks at the end of the class, such as updateList and refreshSearchResult.
 * Typing in the search box shows a separate result list and asks the presenter to filter once
 * typing has paused for 200 ms. Touching the letter side bar scrolls the main list to that
 * letter's section.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Context;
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
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.SelectContactsPresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.ContactsSearchAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SelectContactAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.lock.view.ContactSelectView;
import com.evrerel.universalapp.smarthome.view.VSideBar;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsActivity extends BaseActivity implements ContactSelectView {

    /**
     * Request code passed by launchActivityForResult; the caller compares it in onActivityResult
     * to recognise the result set by sendMsgToPrevious.
     */
    public static final int REQUEST_CODE_ACTIVITY_SELECT_CONTACT = 0x10;
    private RecyclerView searchListView;
    private ContactsSearchAdapter searchAdapter;
    private ImageButton btnClearContact;
    private EditText etSearch;
    /**
     * Lower-cased, trimmed search text; the debounce timer reads this field when it finishes.
     */
    private String mSearchKey;
    private String deviceId;
    private VSideBar sidebar;
    private TextView tvSideBarTip;
    private RecyclerView ryContactsList;
    private SelectContactAdapter selectContactAdapter;
    private LinearLayoutManager layoutManager;
    private TextView tvConfirm;
    /**
     * Debounce timer for search input. Each text change cancels the old timer before creating a
     * new one, so at most one is pending, and onDestroy cancels it so no filter runs after the
     * screen is gone.
     */
    private CountDownTimer countDownTimer;

    private SelectContactsPresenter selectContactsPresenter;

    /**
     * Backing list of the main adapter; updateList replaces it by reference with the list from the
     * presenter.
     */
    private List<ContactDisplayInfo> contacts = new ArrayList<>();
    private List<ContactDisplayInfo> searchList = new ArrayList<>();

    /**
     * Both launchers put the device id under "extra_device_id", and initData closes the screen
     * when that extra is missing or empty.
     */
    public static void launchActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SelectContactsActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * A caller started this way gets RESULT_OK with "extra_result" set to "refresh" once
     * sendMsgToPrevious has run.
     */
    public static void launchActivityForResult(BaseActivity context, String deviceId) {
        Intent intent = new Intent(context, SelectContactsActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_SELECT_CONTACT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_select_contacts);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // Without a device id the presenter cannot be built, so the screen finishes, and the
        // return keeps listeners from being wired on a finishing activity.
        deviceId = getIntent().getStringExtra("extra_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        selectContactsPresenter = new SelectContactsPresenter(this, this, deviceId);
        // The presenter reports the loaded users back through the view callbacks below, such as
        // updateList.
        selectContactsPresenter.loadSharedUsers();
        selectContactAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, BaseHolder holder, int position) {
                // The presenter holds the selection state, addressed by adapter position.
                selectContactsPresenter.toggleSelection(position);
            }

            @Override
            public boolean onItemLongClick(View view, BaseHolder holder, int position) {
                return false;
            }
        });
        searchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, BaseHolder holder, int position) {
                selectContactsPresenter.toggleSelection(position);
                // Clearing the text after a pick runs afterTextChanged with an empty key, which
                // hides the search list and the clear button.
                etSearch.setText("");
            }

            @Override
            public boolean onItemLongClick(View view, BaseHolder holder, int position) {
                return false;
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectContactsPresenter.sendInvitation();
            }
        });
        sidebar.setOnTouchingLetterChangedListener(new VSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the first character of the touched letter to the first row of that section;
                // -1 means no contact under that letter, so the list stays where it is, and offset
                // 0 puts the found row at the top.
                int position = selectContactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onTouchingLetterUp() {
                // Hides the letter tip when the finger lifts; the tip is the view handed to the
                // side bar just below.
                if (sidebar.getTextView() != null && sidebar.getTextView().getVisibility() == View.VISIBLE) {
                    sidebar.getTextView().setVisibility(View.INVISIBLE);
                }
            }
        });

        sidebar.setTextView(tvSideBarTip);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lower-casing and trimming make "  Ann " and "ann" the same key, and text of only
                // spaces counts as empty, which hides the search list.
                mSearchKey = editable.toString().toLowerCase().trim();
                if (!TextUtils.isEmpty(mSearchKey)) {
                    searchListView.setVisibility(View.VISIBLE);
                    btnClearContact.setVisibility(View.VISIBLE);
                } else {
                    btnClearContact.setVisibility(View.GONE);
                    searchListView.setVisibility(View.GONE);
                }
                // Clears the shown results at once so matches for the old key do not linger during
                // the 200 ms wait; skipped when the adapter reports its list already empty.
                if (searchAdapter != null && !searchAdapter.isShowListEmpty()) {
                    searchAdapter.setData(new ArrayList<ContactDisplayInfo>());
                    if (searchListView.getAdapter() == null) {
                        searchListView.setAdapter(searchAdapter);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // 200 ms in total with 10 ms ticks, and onTick does nothing, so this is only a
                // delay. Typing "abc" quickly restarts the timer on each character, so filtering
                // runs once, with "abc", 200 ms after the last key.
                countDownTimer = new CountDownTimer(200, 10) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // The adapter gets the key before the presenter filters; the matches come
                        // back through refreshSearchResult.
                        searchAdapter.updateSearchKey(mSearchKey);
                        selectContactsPresenter.filterContacts(mSearchKey);
                    }
                };
                countDownTimer.start();
            }
        });
    }

    private void initView() {
        initTitle("选择联系人");

        // The confirm button is the title bar's extra text view, made visible here;
        // updateTotalCount sets its label and enabled state.
        tvConfirm = getTv_expand();
        tvConfirm.setVisibility(View.VISIBLE);
        ryContactsList = findViewById(R.id.ry_contacts_list);
        layoutManager = new LinearLayoutManager(this);
        ryContactsList.setLayoutManager(layoutManager);
        selectContactAdapter = new SelectContactAdapter(this, contacts);
        ryContactsList.setAdapter(selectContactAdapter);
        sidebar = findViewById(R.id.contact_vsidebar);
        tvSideBarTip = findViewById(R.id.contact_dialog);
        etSearch = findViewById(R.id.contact_list_select_search_input);
        searchListView = findViewById(R.id.search_tree_list);
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        btnClearContact = findViewById(R.id.contact_list_select_clear);
        // The search adapter starts on the empty searchList and gets its data later through
        // setData.
        searchAdapter = new ContactsSearchAdapter(this, searchList);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        searchListView.setAdapter(searchAdapter);
        btnClearContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
    }

    @Override
    public void showMsg(final String msg) {
        showToast(msg);
    }

    @Override
    public void showToastError(Throwable e) {
        showRequestErrorToast(e);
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
    public void refreshSearchResult(List<ContactDisplayInfo> filterData) {
        // A null or empty result changes nothing; since afterTextChanged already cleared the list,
        // no rows are shown.
        if (filterData != null && filterData.size() != 0) {
            searchListView.setVisibility(View.VISIBLE);
            searchAdapter.setData(filterData);
        }
    }

    @Override
    public void updateList(List<ContactDisplayInfo> contactList) {
        // The field takes the presenter's list even when it is null or empty, but the adapter is
        // only updated when there are rows, so an empty load keeps the old rows and shows a toast.
        contacts = contactList;
        if (contactList != null && contactList.size() > 0) {
            selectContactAdapter.setData(contacts);
        } else {
            showMsg("无数据");
        }
        updateTotalCount();
    }

    @Override
    public void refreshSidebar(String[] names) {
        sidebar.setmSections(names);
    }

    @Override
    public void sendMsgToPrevious() {
        // Only sets the result; the screen is not finished here, so the caller receives it when
        // the user leaves.
        Intent intent = new Intent();
        intent.putExtra("extra_result", "refresh");
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * The confirm label carries the selected count, e.g. 3 selected gives "确定(3)" and an enabled
     * button; with 0 the plain label shows and the button is disabled, so sendInvitation cannot be
     * tapped with nothing selected.
     */
    private void updateTotalCount() {
        int count = selectContactsPresenter.getSelectedCount();
        if (count > 0) {
            tvConfirm.setText(String.format("确定(%d)", count));
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setText("确定");
            tvConfirm.setEnabled(false);
        }
    }

}
