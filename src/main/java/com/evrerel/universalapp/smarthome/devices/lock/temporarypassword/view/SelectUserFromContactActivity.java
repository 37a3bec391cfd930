/*
 * Shows the device contacts in a list with sticky section headers and a side index bar, and
 * returns the picked contact's name and phone. The presenter loads contacts through the loader
 * manager and hands them to setDatas, which shows either the list or an empty state. Tapping a
 * contact returns it at once. The search entry opens SearchContactActivity in local mode for a
 * result, and a valid result is passed back unchanged while this screen also finishes.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyRecyclerHeadersDecoration;
import com.evrerel.universalapp.base.view.stickyrecycler.ZSideBar;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactLoader;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactModel2;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.SelectUserFromContactAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.SelectUserFromContactPresenter;

import java.util.List;

public class SelectUserFromContactActivity extends ZBaseActivity implements ContactListView {
    /**
     * Request code for the search screen; onActivityResult matches on it.
     */
    public static final int REQUEST_CONTACT = 2865;

    public static final String NAME = "NAME";
    public static final String PHONE = "PHONE";
    private RelativeLayout mRelativeLayout;
    /**
     * Declared as ContactLoader; the instance is SelectUserFromContactPresenter, which calls back
     * setDatas on this view.
     */
    private ContactLoader mContactFriendPresenter;
    private SelectUserFromContactAdapter mAdapter;

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_select_user_from_contact;
    }

    @Override
    public void initViewsAndEvents() {
        mContactFriendPresenter = new SelectUserFromContactPresenter(this);
        //快速索引条
        ZSideBar zSideBar = (ZSideBar) findViewById(R.id.friend_zsidebar);
        //快速索引条中间的字母提示框
        TextView side_dialog = (TextView) findViewById(R.id.tip_dialog);

        RecyclerView rvList = (RecyclerView) findViewById(R.id.rcl_friend);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.fl_friend);
        mAdapter = new SelectUserFromContactAdapter(this);

        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.setAdapter(mAdapter);
        // Header views are cached by the decoration. The observer clears them whenever the adapter
        // reports a full change, so section headers are rebuilt for new data.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        rvList.addItemDecoration(headersDecor);

        //Add Sticky Header
        // Register an adapter data observer to invalidate header views automatically
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // Binds the index bar to the list so that touching a letter scrolls it, with side_dialog
        // showing the touched letter.
        zSideBar.setupWithRecycler(rvList);
        zSideBar.setTextView(side_dialog);

        mAdapter.setInviteFriendClickListener(new SelectUserFromContactAdapter.InviteFriendClickListener() {
            @Override
            public void onInviteFriendClick(View v, int position, String contactPhone, String contactName) {
                Intent intent = new Intent();
                intent.putExtra(NAME, contactName);
                intent.putExtra(PHONE,contactPhone);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        mAdapter.setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Starts the search in local mode, which queries contacts with a debounce and
                // returns NAME and PHONE.
                bundle.putBoolean(SearchContactActivity.IS_SEARCH_LOCAL_CONTACT,true);
                readyGoForResult(SearchContactActivity.class,REQUEST_CONTACT,bundle);
            }
        });
        // Loading starts last, after the adapter and listeners exist, so setDatas always has an
        // adapter to fill.
        mContactFriendPresenter.loadContact(getSupportLoaderManager());

    }

    @Override
    public View getLoadingTargetView() {
        return mRelativeLayout;
    }

    @Override
    public void setDatas(List<ContactModel2> mContactModels) {
        // A null or empty list shows the empty state with a message and image; otherwise the list
        // area is shown before the data is set.
        if (mContactModels == null || mContactModels.size() <= 0) {
            showEmpty(getString(R.string.hardware_no_contact), R.drawable.common_img_unsuccessfulenquiry, null);
        } else {
            showTargetView();
            if (mAdapter != null) {
                mAdapter.setData(mContactModels);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search screen is handled. Both the name and the phone must be
        // non-empty before the intent is forwarded as this screen's result; otherwise the screen
        // stays open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT) {
            if (data != null) {
                String userName = data.getStringExtra(NAME);
                String userPhone = data.getStringExtra(PHONE);
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPhone)) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

        }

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
