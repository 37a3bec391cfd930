/*
 * Lists the members of one lock, identified by the device id in the intent. The list is fetched
 * from LockApi.getUserList for the logged-in account on every onResume. The reply toggles between
 * the member list with its hint and an empty placeholder. Tapping a member opens
 * EditMemberNameActivity with the member's number, nickname, a readable list of unlock methods and
 * the device id.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.LockMemberModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.LockMemberAdapter;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LockMemberActivity extends BaseActivity {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.hgcc.jty");

    private RecyclerView rvMember;
    private LinearLayout llNoMember;
    private TextView tvManageHint;
    private LockMemberAdapter lockMemberAdapter;
    /**
     * Replaced by the list from each successful reply, not filled in place.
     */
    private List<LockMemberModel> lockMembers = new ArrayList<>();
    private String macId;
    private CompositeDisposable mDisposable;

    public static void showActivity(Context context, String macId) {
        Intent intent = new Intent(context, LockMemberActivity.class);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_lock_member);

        initView();

        initData();
    }

    /**
     * The hint starts hidden and is shown only once a reply contains at least one member.
     */
    private void initView() {
        initTitle(getString(R.string.hekanhu_lock_member_manage));
        tvManageHint = (TextView)findViewById(R.id.tv_manage_hint);
        rvMember = (RecyclerView)findViewById(R.id.rv_member);
        llNoMember = (LinearLayout)findViewById(R.id.ll_no_member);
        tvManageHint.setVisibility(View.GONE);
    }

    /**
     * Runs in onCreate, before the first onResume, so macId and mDisposable are set when
     * getLockMember first runs.
     */
    private void initData() {
        macId = getIntent().getStringExtra("extra_device_id");
        mDisposable = new CompositeDisposable();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMember.setLayoutManager(layoutManager);
        lockMemberAdapter = new LockMemberAdapter();
        lockMemberAdapter.setOnUserClickListener(new LockMemberAdapter.OnMemberClickListener() {
            @Override
            public void onMemberClick(LockMemberModel lockMemberModel) {
                EditMemberNameActivity.showActivity(LockMemberActivity.this, lockMemberModel.getUserNumber(), lockMemberModel.getUserNick(), getUnlockTypeStr(lockMemberModel.getPwdTypeList()), macId);
            }
        });
        rvMember.setAdapter(lockMemberAdapter);
    }

    /**
     * Maps unlock codes to labels ("1" password, "2" fingerprint, "3" smart card) and skips any
     * other code. The labels are joined with "、", so ["1","3","9"] gives "密码、智能卡".
     */
    private String getUnlockTypeStr(List<String> pwdTypeList) {
        List<String> typeStr = new ArrayList<>();
        for (String type: pwdTypeList) {
            switch (type) {
                case "1": {
                    typeStr.add("密码");
                    break;
                }
                case "2": {
                    typeStr.add("指纹");
                    break;
                }
                case "3": {
                    typeStr.add("智能卡");
                    break;
                }
            }
        }
        return ListUtils.join(typeStr, "、");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, not only in onCreate, so the list is refreshed after returning
        // from the edit page.
        getLockMember();
    }

    private void getLockMember() {
        // Skips the request if the disposable container has not been created yet.
        if (mDisposable == null) {
            return;
        }
        mDisposable.add(
                ApiClient.create()
                        .createService(LockApi.class)
                        .getUserList(UserInfo2.getInstance().getAccount(), macId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Result<List<LockMemberModel>>>() {
                            @Override
                            public void onNext(Result<List<LockMemberModel>> result) {
                                // Only code 0 updates the views. Any other code shows a toast and
                                // keeps the previous display.
                                if (result.getCode() == 0) {
                                    // A null data field on a code-0 reply leaves the current views
                                    // unchanged.
                                    if (result.getData() != null) {
                                        lockMembers = result.getData();
                                        if (lockMembers.size() > 0) {
                                            tvManageHint.setVisibility(View.VISIBLE);
                                            rvMember.setVisibility(View.VISIBLE);
                                            llNoMember.setVisibility(View.GONE);
                                            lockMemberAdapter.setLockMembers(lockMembers);
                                        } else {
                                            // On an empty reply the adapter still holds the rows
                                            // from the previous reply; they are only hidden.
                                            rvMember.setVisibility(View.GONE);
                                            tvManageHint.setVisibility(View.GONE);
                                            llNoMember.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    showToast(getString(R.string.hekanhu_request_error));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.error(e.toString());
                                // A network failure keeps the current display, and the next
                                // onResume requests the list again.
                                showRequestErrorToast(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }
}
