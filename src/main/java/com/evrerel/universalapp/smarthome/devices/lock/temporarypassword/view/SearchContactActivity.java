/*
 * Lets the user search contacts and returns the chosen contact's phone and name to the caller. The
 * IS_SEARCH_LOCAL_CONTACT extra picks the mode. In local mode, each text change restarts a 200 ms
 * delayed message that asks the presenter to query through the loader manager, and the results
 * come back through searchLocalContactResult. In the other mode, the typed text is only shown in
 * the hint line. resetAllView hides the hint, empty text, invite area and list before each new
 * state is shown. Picking a row sets RESULT_OK with NAME and PHONE and finishes.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.view.rvloadmore.LoadMoreFooterView;
import com.evrerel.universalapp.smarthome.base.view.rvloadmore.RVLoadMoreRvOnScrollListener;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactSearchView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactSelection;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.SearchContactAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.SearchContactPresenter;
import com.evrerel.universalapp.util.InputMethodUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.List;

/**
 * 搜索联系人
 */
public class SearchContactActivity extends ZBaseActivity implements ContactSearchView {

    /**
     * Result extra keys. Their values match NAME and PHONE in SelectUserFromContactActivity, so
     * that screen can read this result and pass the same intent on.
     */
    public static final String PHONE ="PHONE";
    public static final String NAME = "NAME";
    /**
     * Boolean extra read in getBundleExtras; true turns on the debounced local-contact search.
     */
    public static final String IS_SEARCH_LOCAL_CONTACT = "isSearchLocalContact"; //只查找手机联系人

    private View llSearchTitle;
    private EditText etSearch;
    private ImageView ivSearchClear;
    private TextView tvCancel;
    private TextView tvSearchHint;
    private TextView viewNoUser;

    private View viewInviteContainer;
    private TextView tvInvitePhone;
    private TextView btnSendInvite;

    private RecyclerView rvSearchResult;
    private SearchContactAdapter searchFriendAdapter;

    private LoadMoreFooterView loadingFooter;
    private RVLoadMoreRvOnScrollListener mRVLoadMoreRvOnScrollListener;

    private SearchContactPresenter searchFriendPresenter;

    private String searchContent;
    /**
     * Set back to 1 on the keyboard search action in non-local mode and raised by one in
     * onLoadMore.
     */
    private int page = 1;

    private static final int PAGE_SIZE = 10;
    /**
     * Message code for the delayed local query; SEARCH_DELAY_TIME is the debounce delay in
     * milliseconds.
     */
    private static final int SEARCH_LOCAL_CONTACT = 100;
    private static final int SEARCH_DELAY_TIME = 200;

    private boolean isSearchLocalContact = false;


    /**
     * Runs on the main looper, because the activity creates it. It handles only
     * SEARCH_LOCAL_CONTACT and passes the query string in msg.obj to the presenter, whose results
     * arrive in searchLocalContactResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
                case SEARCH_LOCAL_CONTACT: //延时查找本地联系人
                    getSearchFriendPresenter().searchContact(getSupportLoaderManager(), (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Creates the presenter on first use, bound to this activity as its view.
     */
    private SearchContactPresenter getSearchFriendPresenter() {
        if (searchFriendPresenter == null) {
            searchFriendPresenter = new SearchContactPresenter(this);
        }
        return searchFriendPresenter;
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed query so the presenter is not called after the activity is
        // destroyed.
        handler.removeMessages(SEARCH_LOCAL_CONTACT);
        super.onDestroy();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Falls back to false when the key is absent.
        isSearchLocalContact = extras.getBoolean(IS_SEARCH_LOCAL_CONTACT, false);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_search_contact;
    }

    @Override
    public void initViewsAndEvents() {

        etSearch = (EditText) findViewById(R.id.et_search);
        ivSearchClear = (ImageView) findViewById(R.id.iv_search_clear);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSearchHint = (TextView) findViewById(R.id.tv_search_hint);
        viewNoUser = (TextView) findViewById(R.id.tv_empty);

        viewInviteContainer = findViewById(R.id.rl_invite_container);
        tvInvitePhone = (TextView) findViewById(R.id.tv_invite_phone);
        btnSendInvite = (TextView) findViewById(R.id.tv_send_invite);
        rvSearchResult = (RecyclerView) findViewById(R.id.rv_search_result);
        llSearchTitle = findViewById(R.id.ll_search_title);

        // Starts with everything hidden, then shows the mode's empty-input hint.
        resetAllView();
        setSearchHint("");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        btnSendInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        String hint;
        // Local mode only changes the hint. The other mode shows a toast if READ_CONTACTS is not
        // granted, but does not request the permission here.
        if (isSearchLocalContact){
            hint = getString(R.string.hardware_research);
        }else {
            hint = getString(R.string.hardware_search_contact_hint);
            if (!PermissionUtils.isPermissionGranted(android.Manifest.permission.READ_CONTACTS)){
                ToastUtil2.showToastResAt(this, R.string.hardware_request_contract_premission_tip);
            }
        }
        etSearch.setHint(hint);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if (s != null && s.length() > 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                }
                resetAllView();

                // Debounce: removing the pending message before posting a new one means that
                // typing "a", "ab", "abc" with less than 200 ms between keys sends a single query
                // for "abc", 200 ms after the last key.
                if (isSearchLocalContact){
                    if (s != null && s.toString().length() > 0) {
                        handler.removeMessages(SEARCH_LOCAL_CONTACT);
                        Message message = new Message();
                        message.what = SEARCH_LOCAL_CONTACT;
                        message.obj = s.toString();
                        handler.sendMessageDelayed(message, SEARCH_DELAY_TIME);
                    } else {
                        setSearchHint("");
                    }
                }else{
                    // Non-local mode only echoes the text in the hint line; a null Editable is
                    // treated as "".
                    setSearchHint(s == null ? "" : s.toString());
                }

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true consumes the search action. Non-local mode resets paging and
                // turns off load-more and the footer; local mode only hides the keyboard, since
                // the query already runs while typing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!isSearchLocalContact){
                        page = 1;
                        mRVLoadMoreRvOnScrollListener.setEnable(false);
                        searchFriendAdapter.setHasFooter(false);
                    }else {
                        hideKeyBoardAndCursor();
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);

                // Tapping the field brings back the cursor that hideKeyBoardAndCursor hid, and
                // syncs the clear button with the current text.
                ivSearchClear.setVisibility(etSearch.getText() != null && etSearch.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and resets
                // the views to the empty hint.
                etSearch.setText("");
            }
        });

        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging the list hides the keyboard. Returning false leaves the touch to the
                // RecyclerView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideKeyBoardAndCursor();
                }
                return false;
            }
        });

        searchFriendAdapter = new SearchContactAdapter(this);

        loadingFooter = new LoadMoreFooterView(this);
        searchFriendAdapter.setFooterView(loadingFooter);

        // Drives the footer view; of the three callbacks, only onLoadMore does anything, and it
        // advances page.
        mRVLoadMoreRvOnScrollListener = new RVLoadMoreRvOnScrollListener(loadingFooter) {
            @Override
            public void onPrepareLoad(RecyclerView recyclerView) {

            }

            @Override
            public void onLoadCancel(RecyclerView recyclerView) {

            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                page++;
            }
        };
        searchFriendAdapter.setLoadMoreListener(rvSearchResult, mRVLoadMoreRvOnScrollListener);
        searchFriendAdapter.setOnItemClick(new SearchContactAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int pos, String phone, String nickName) {
                onSelectContact(phone,nickName);
            }
        });
        // In local mode the load-more listener is marked complete with false and the footer is
        // removed, so the result list shows no load-more row.
        if (isSearchLocalContact){
            mRVLoadMoreRvOnScrollListener.loadCompleted(false);
            searchFriendAdapter.setHasFooter(false);
        }
        rvSearchResult.setAdapter(searchFriendAdapter);
    }

    private void hideKeyBoardAndCursor() {
        InputMethodUtil.hideSoftInput(this);
        etSearch.setCursorVisible(false);
    }

    /**
     * Called from the adapter's item click; the caller reads NAME and PHONE from the result
     * intent.
     */
    public void onSelectContact(String phone, String nickname) {
        Intent intent = new Intent();
        intent.putExtra(NAME, nickname);
        intent.putExtra(PHONE, phone);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    private void resetAllView() {
        tvSearchHint.setVisibility(View.GONE);
        viewNoUser.setVisibility(View.GONE);
        viewInviteContainer.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
    }

    /**
     * Always makes the hint visible. Empty text shows the mode-specific empty hint; otherwise, for
     * example, "bob" is formatted into hardware_search_net.
     */
    private void setSearchHint(String text) {
        tvSearchHint.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            tvSearchHint.setText(isSearchLocalContact? getString(R.string.hardware_search_local_contact_empty_hint):getString(R.string.hardware_search_empty_hint));
        } else {
            tvSearchHint.setText(getString(R.string.hardware_search_net, text));
        }
    }

    /**
     * Presenter callback with the local query result.
     */
    @Override
    public void searchLocalContactResult(List<ContactSelection> contactSelections){
        resetAllView();
        // Checks the live field, not the query, so a result that arrives after the field was
        // cleared shows the empty hint instead of stale rows.
        if (etSearch.getText().toString().length() == 0) {
            setSearchHint("");
        } else if (contactSelections != null && contactSelections.size() > 0) {
            rvSearchResult.setVisibility(View.VISIBLE);
            searchFriendAdapter.setData(contactSelections);
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // The no-match message depends on the mode; the list stays hidden from resetAllView.
        viewNoUser.setText(isSearchLocalContact? getString(R.string.hardware_search_friend_no_local_contact): getString(R.string.hardware_search_friend_no_user));
        viewNoUser.setVisibility(View.VISIBLE);
    }

    /**
     * Screen enter and exit animation uses the BOTTOM transition mode.
     */
    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode(){
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public Activity getMyActivity() {
        return this;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
