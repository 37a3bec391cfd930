/*
 * Shows the custom music entries stored on the server for the current account, reloading them
 * every time the screen resumes. Tapping an entry opens CreateCustomMusicActivity to edit it, a
 * long press asks for confirmation and then deletes it, and the create button opens an empty
 * editor while fewer than five entries are loaded. getMusicList and handleDeleteMusic both work on
 * customMusicList and pass it to the adapter with setData, and they toggle llNoMusic and
 * llMusicList so that one of them is visible. Requests run on the io scheduler and report on the
 * main thread through mDisposable, which is created in onCreate and disposed in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicsResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SimpleCustomMusicEntity;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.CustomMusicAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.camera.hekanhu.feature.api.CustomMusicApi;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomMusicListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One static logger shared by every instance, tagged with the package name.
     */
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Read from the "extra_device_sn" extra and only forwarded to CreateCustomMusicActivity; the
     * list and delete requests here are keyed by BaseConfig.deviceToken instead.
     */
    private String deviceId;

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llNoMusic;
    private ImageView ivCreate;
    private RecyclerView rvMusicList;
    private LinearLayout llMusicList;

    private CustomMusicAdapter customMusicAdapter;
    /**
     * Starts empty so the adapter can be built in initView before the first fetch. The fetch
     * replaces this reference, so click handlers must read the field at click time rather than
     * keep an earlier list.
     */
    private List<SimpleCustomMusicEntity> customMusicList = new ArrayList<>();
    /**
     * Must be created before onResume, which triggers the first request.
     */
    private CompositeDisposable mDisposable;

    /**
     * The extra key must match the one read in onCreate, or deviceId ends up null.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CustomMusicListActivity.class);
        intent.putExtra("extra_device_sn", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_custom_music_list);
        deviceId = getIntent().getStringExtra("extra_device_sn");
        mDisposable = new CompositeDisposable();
        // initView needs customMusicList and the layout, so it runs after setContentView.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume picks up entries added or edited in CreateCustomMusicActivity
        // once the user comes back.
        getMusicList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so their callbacks cannot touch views after the
        // activity is gone.
        mDisposable.dispose();
    }

    private void getMusicList() {
        mDisposable.add(ApiClient.create()
                .createService(CustomMusicApi.class)
                .getUserMusicList(BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CustomMusicsResult>() {
                    @Override
                    public void onNext(CustomMusicsResult result) {
                        // Code 0 means success. Any other code only shows a toast and leaves the
                        // current list and visibility unchanged.
                        if (result.getCode() == 0) {
                            if (result.getData().getUserMusicList() != null
                                    && result.getData().getUserMusicList().size() > 0) {
                                llNoMusic.setVisibility(View.GONE);
                                llMusicList.setVisibility(View.VISIBLE);
                                // The server's list becomes the working list, so later deletions
                                // remove items from this same object.
                                customMusicList = result.getData().getUserMusicList();
                                customMusicAdapter.setData(customMusicList);
                            } else {
                                // A null or empty list switches to the empty view and clears
                                // customMusicList.
                                llNoMusic.setVisibility(View.VISIBLE);
                                llMusicList.setVisibility(View.GONE);
                                customMusicList = new ArrayList<>();
                                customMusicAdapter.setData(customMusicList);
                            }
                            Logger.info("get custom music list " + result.toString());
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            // Only the code is logged on failure, not the whole result.
                            Logger.info("get custom music list " + result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.getMessage());
                        // A network failure leaves whatever list was shown before.
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        llNoMusic = findViewById(R.id.ll_no_music);
        ivCreate = findViewById(R.id.iv_create);
        rvMusicList = findViewById(R.id.rv_music_list);
        llMusicList = findViewById(R.id.ll_music_list);

        tvTitle.setText(getString(R.string.hekanhu_new_record_music));

        ivBack.setOnClickListener(this);
        ivCreate.setOnClickListener(this);

        // The adapter starts with the initial empty list and is later given each new list through
        // setData.
        customMusicAdapter = new CustomMusicAdapter(this, customMusicList, R.layout.hekanhu_item_custom_music);
        rvMusicList.setAdapter(customMusicAdapter);
        rvMusicList.setLayoutManager(new LinearLayoutManager(this));
        customMusicAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, BaseHolder viewHolder, final int position) {
                // The position indexes customMusicList. It matches the adapter rows because every
                // change passes this same list to setData.
                SimpleCustomMusicEntity customMusic = customMusicList.get(position);
                CreateCustomMusicActivity.showActivity(CustomMusicListActivity.this, deviceId, customMusic);
            }

            @Override
            public boolean onItemLongClick(View itemView, BaseHolder viewHolder, final int position) {
                // The cancel listener does nothing, so cancelling only dismisses the dialog.
                CommonDialogs.createCommonDialog(CustomMusicListActivity.this,
                        getString(R.string.hekanhu_confirm_delete_this_music),
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The list is read again at confirm time using the position
                                // captured at the long press.
                                SimpleCustomMusicEntity customMusic = customMusicList.get(position);
                                handleDeleteMusic(customMusic);
                            }
                        }).show();
                // Returns true to report the long press as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_create) {
            // The limit of five is checked against the loaded list: with 4 entries the editor
            // opens, with 5 a toast appears. Before the first fetch finishes, the list is empty
            // and the editor always opens.
            if (customMusicList.size() < 5) {
                CreateCustomMusicActivity.showActivity(this, deviceId);
            } else {
                showToast(getString(R.string.hekanhu_reach_max_music_num));
            }
        }
    }

    private void handleDeleteMusic(final SimpleCustomMusicEntity customMusic) {
        mDisposable.add(ApiClient.create()
                .createService(CustomMusicApi.class)
                .deleteMusic(customMusic.getMusicId(), BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            // An iterator is used so items can be removed during the loop without
                            // a ConcurrentModificationException. Every entry with the deleted
                            // musicId is removed, including duplicates.
                            Iterator<SimpleCustomMusicEntity> it = customMusicList.iterator();
                            while (it.hasNext()) {
                                SimpleCustomMusicEntity entity = it.next();
                                if (entity.getMusicId().equals(customMusic.getMusicId())) {
                                    it.remove();
                                }
                            }

                            customMusicAdapter.setData(customMusicList);
                            // The empty view is shown only when the last entry has been removed.
                            // Otherwise the list stays visible.
                            if (customMusicList.isEmpty()) {
                                llNoMusic.setVisibility(View.VISIBLE);
                                llMusicList.setVisibility(View.GONE);
                            }

                            Logger.info("delete custom music " + result.toString());
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            // The server message is logged and the local list is kept.
                            Logger.info("delete custom music " + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("delete custom music" + e.getMessage());
                        hideLoading();
                        // The entry stays in the list when the request fails, so the user can try
                        // again.
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
