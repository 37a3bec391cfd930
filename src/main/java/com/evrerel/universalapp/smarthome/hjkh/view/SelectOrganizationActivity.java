/*
 * Lets the user pick a store from an organization tree and hands the chosen store name and id back
 * as an activity result. Startup fetches the store root to learn orgId, queries stores by the
 * current city name, walks down the first entries to a leaf store and loads that store's next
 * level into the tree adapter. Browse mode and search mode each keep their own node lists and
 * selected id and name, and isSearchMode decides which pair the adapter, the confirm button and
 * the result use. Every request runs on the io scheduler, delivers on the main thread and is held
 * in compositeDisposable until onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.view.tree.StoreItem;
import com.evrerel.universalapp.smarthome.view.tree.StoreNode;
import com.evrerel.universalapp.smarthome.view.tree.StoreTreeAdapter;
import com.evrerel.universalapp.smarthome.view.tree.StoreTreeUtil;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.CityPicker;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.CityPickerListener;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.model.CityItem;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBStoreInfo;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectOrganizationActivity extends BaseActivity implements View.OnClickListener {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.hjkh");

    private ImageView ivBack;

    private EditText etSearch;

    private TextView tvConfirm;

    private TextView tvCity;

    private StoreTreeAdapter mAdapter;

    private ListView mListView;

    /**
     * Organization id from the first extra entry of the root response; it stays null until that
     * response arrives and is passed to every name query.
     */
    private String orgId;

    /**
     * Flat browse nodes from the initial level load; StoreTreeUtil.buildTree turns them into the
     * roots kept in mLinkedList.
     */
    public List<StoreNode> oriData = new ArrayList<>();

    /**
     * Flat, pre-order nodes of the latest search result, rebuilt into searchLinkedList the same
     * way as the browse data.
     */
    public List<StoreNode> searchData = new ArrayList<>();

    private LinkedList<StoreNode> mLinkedList = new LinkedList<>();

    private LinkedList<StoreNode> searchLinkedList = new LinkedList<>();


    private String rootStoreId = "";

    /**
     * Tag chain of the leaf found by getSMBStoreId, used to scope keyword searches; it is cleared
     * on a city change until the next leaf is found.
     */
    private String rootTagChain = "";

    private String currentStoreId = "";

    private String searchedStoreId = "";

    private String searchedStoreCity = "";

    /**
     * Starts as the login name with the suffix character ensured, and is later replaced by the
     * picked city or by a store name selected in browse mode.
     */
    private String currentCity = "";

    /**
     * Chooses which selection the confirm button and the returned result use; set by a search
     * action, cleared when the search box becomes empty.
     */
    private boolean isSearchMode = false;

    private CompositeDisposable compositeDisposable;

    private ImageView ivSearch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_layout_select_organization);
        compositeDisposable = new CompositeDisposable();
        currentCity = UserInfo2.getInstance().getLoginName();
        // A login name already ending in the suffix character is kept as is, any other non-empty
        // name gets it appended, and an empty one falls back to the fixed default city.
        if(!TextUtils.isEmpty(currentCity)) {
            String lastItem = currentCity.substring(currentCity.length() - 1, currentCity.length());
            if (!lastItem.equals("市")) {
                currentCity = currentCity + "市";
            }
        }else {
            currentCity = "北京市";
        }
        // initView must come first, because the responses started by initData write into mAdapter
        // and would otherwise hit a null adapter.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Disposing stops pending callbacks from touching views and the adapter after the screen
        // is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        mListView = findViewById(R.id.id_tree);
        tvConfirm = findViewById(R.id.tv_confirm);
        ivSearch = findViewById(R.id.iv_search);
        // Children are loaded lazily: expanding a node fetches its next level and inserts it at
        // the clicked position, and a selection is stored in the pair that belongs to the current
        // mode.
        mAdapter = new StoreTreeAdapter(this, mListView, new StoreTreeAdapter.StoreTreeListener() {
            @Override
            public void onExpand(String id, int position) {
                queryStore(id, true, position);
            }

            @Override
            public void onStoreSelected(String cityName, String id) {
                if (isSearchMode) {
                    searchedStoreId = id;
                    searchedStoreCity = cityName;
                } else {
                    currentStoreId = id;
                    currentCity = cityName;
                }
                updateConfirmButtonStatus();
            }
        });
        mListView.setAdapter(mAdapter);
        tvCity = findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCity.setText(currentCity);
        ivSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is started before the flag is set, but its result is delivered
                    // later on the main thread, so the flag is already true when the result is
                    // handled. Returning false leaves the default editor action handling in place.
                    queryStoreByName(etSearch.getText().toString(), true);
                    isSearchMode = true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box restores the browse tree and its selection without refetching;
                // the search lists are kept until the next search clears them.
                if (s.toString().isEmpty()) {
                    mAdapter.setSelectedId(currentStoreId);
                    mAdapter.setData(mLinkedList);
                    isSearchMode = false;
                    updateConfirmButtonStatus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        Observable<SmbStoreRoot> smbObservable = SDIotManager.getInstance().getStoreRoot2();
        DisposableObserver<SmbStoreRoot> observer = new DisposableObserver<SmbStoreRoot>() {
            @Override
            public void onNext(SmbStoreRoot smbStoreRoot) {
                if (smbStoreRoot != null && smbStoreRoot.getData() != null && smbStoreRoot.getData().size() > 0) {
                    orgId = smbStoreRoot.getExtra().get(0).getOrgId();
                    Logger.debug(smbStoreRoot.getData().toString());
                    // The first name query runs in browse mode, so it looks up the current city
                    // without a tag chain.
                    queryStoreByName(currentCity, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                showNetworkErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        };

        compositeDisposable.add(smbObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));

    }


    private void queryStoreByName(String name, final boolean isQueryForSearch) {

        // In browse mode the loading indicator stays up here and is hidden by getSMBStoreId or
        // queryStore, which finish the load.
        showLoading("");
        String tagChain = "";
        if (isQueryForSearch) {
            tagChain = rootTagChain;
        } else {
            tagChain = "";
        }
        Observable<SMBGetStoreResult> observable = SDIotManager.getInstance().queryStoreByName2(orgId, name, tagChain, "");
        DisposableObserver<SMBGetStoreResult> observer = new DisposableObserver<SMBGetStoreResult>() {

            @Override
            public void onNext(SMBGetStoreResult storeResult) {
                // A response counts as found only when its top store has a non-empty name;
                // anything else is reported as no organization info.
                if (storeResult != null && storeResult.getData() != null && !TextUtils.isEmpty(storeResult.getData().getStoreName())) {
                    if (isQueryForSearch) {
                        hideLoading();
                        if (storeResult.getData().getChild() != null) {
                            searchData.clear();
                            searchLinkedList.clear();
                            // The search tree is flattened into searchData, rebuilt with
                            // buildTree, shown, and then its first branch is expanded down to a
                            // leaf, which becomes the search selection.
                            handleSearchResult(storeResult.getData());//pre-order retrieve all search result
                            List<StoreNode> searchResultData = StoreTreeUtil.buildTree(searchData);
                            searchLinkedList.addAll(searchResultData);
                            mAdapter.setData(searchLinkedList);
                            if (searchResultData != null && !searchResultData.isEmpty() && searchResultData.get(0) != null) {
                                handleExpandAndSelectSearchResult(searchResultData.get(0), 0);
                            }
                        }
                    } else {
                        // Browse mode does not show this response; it only uses it to find the
                        // leaf whose next level becomes the tree.
                        getSMBStoreId(storeResult.getData().getChild());
                    }
                } else {
                    hideLoading();
                    if (isQueryForSearch) {
                        // A failed search empties the list and the search selection, so confirm
                        // stays disabled until something is picked.
                        mAdapter.setData(new LinkedList<StoreNode>());
                        searchedStoreId = "";
                        searchedStoreCity = "";
                        updateConfirmButtonStatus();
                    }
                    showToast(getString(R.string.hekanhu_no_organization_info));
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showNetworkErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        };

        compositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_city) {
            CityPicker.from(this)
                    .enableAnimation(false)
                    .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                    .setOnPickListener(new CityPickerListener() {
                        @Override
                        public void onSelected(int position, CityItem childCity) {
                            // The tree belongs to one city, so both modes' data is dropped.
                            // Setting the search text to empty also fires onTextChanged, which
                            // puts the now empty browse list back and leaves search mode before
                            // the new city is queried.
                            oriData.clear();
                            mLinkedList.clear();
                            searchLinkedList.clear();
                            searchData.clear();
                            tvConfirm.setEnabled(false);
                            tvCity.setText(childCity.getName());
                            currentCity = childCity.getName();
                            currentStoreId = "";
                            rootTagChain = "";
                            etSearch.setText("");
                            mAdapter.clear();
                            queryStoreByName(currentCity, false);

                        }

                        @Override
                        public void onLocate() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } else if (id == R.id.iv_search) {
            queryStoreByName(etSearch.getText().toString(), true);
            isSearchMode = true;

        } else if (id == R.id.tv_confirm) {
            // Confirm needs a city and a selected id from either mode.
            if (TextUtils.isEmpty(currentCity) || (TextUtils.isEmpty(currentStoreId) && TextUtils.isEmpty(searchedStoreId))) {
                showToast("请选择组织结构");
                return;
            }
            // The launching intent is reused as the result carrier, so any extras it already had
            // are sent back with the selection.
            Intent intent = getIntent();
            if (isSearchMode) {
                intent.putExtra("extra_select_city_name", searchedStoreCity);
                intent.putExtra("extra_select_city_code", searchedStoreId);
            } else {
                intent.putExtra("extra_select_city_name", currentCity);
                intent.putExtra("extra_select_city_code", currentStoreId);
            }
            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.iv_back) {
            finish();
        }

    }

    /* descend through the first entries down to a leaf store, then query its next level */
    private void getSMBStoreId(List<SMBStoreInfo> smbStoreInfos) {
        // Example: root A with first child B, whose first child C has no child list, records C's
        // id and tag chain and loads C's children. An empty or null list only hides the loading
        // indicator.
        if (smbStoreInfos != null && smbStoreInfos.size() > 0) {
            if (smbStoreInfos.get(0).getChild() != null) {
                getSMBStoreId(smbStoreInfos.get(0).getChild());
            } else {
                // These values become the browse root and the scope for later keyword searches.
                rootStoreId = smbStoreInfos.get(0).getStoreId();
                rootTagChain = smbStoreInfos.get(0).getTagChain();
                queryStore(rootStoreId, false, 0);
            }
        } else {
            hideLoading();
        }
    }

    /*******************query next level store according to current store id****************/
    private void queryStore(String storeId, final boolean isForExpand, final int clickPosition) {
        // Only expansion shows its own indicator; the initial load is already covered by the one
        // shown in queryStoreByName.
        if (isForExpand) {
            showLoading("");
        }
        if (!TextUtils.isEmpty(storeId)) {
            Observable<SMBGetStoreResult> observable = SDIotManager.getInstance().queryStore2(storeId);
            DisposableObserver<SMBGetStoreResult> observer = new DisposableObserver<SMBGetStoreResult>() {

                @Override
                public void onNext(SMBGetStoreResult smbGetStoreResult) {
                    if (smbGetStoreResult != null && smbGetStoreResult.getData() != null) {
                        hideLoading();
                        List<StoreNode> childNodes = new ArrayList<>();
                        // Expansion builds the nodes with initNode and hands them to the adapter
                        // at the clicked position, leaving the browse lists untouched.
                        if (isForExpand) {
                            if (smbGetStoreResult.getData().getChild() != null) {
                                for (SMBStoreInfo storeInfo : smbGetStoreResult.getData().getChild()) {
                                    StoreNode storeNode = new StoreItem(storeInfo.getStoreId(), storeInfo.getParentId(), storeInfo.getStoreName(), storeInfo.getChildcount());
                                    StoreTreeUtil.initNode(storeNode);
                                    childNodes.add(storeNode);
                                }
                            }
                            mAdapter.addChildren(childNodes, clickPosition);

                        } else {
                            if (smbGetStoreResult.getData().getChild() != null) {

                                for (SMBStoreInfo storeInfo : smbGetStoreResult.getData().getChild()) {
                                    // New nodes are appended without clearing first; the city
                                    // change clears oriData and mLinkedList before each reload.
                                    oriData.add(new StoreItem(storeInfo.getStoreId(), storeInfo.getParentId(), storeInfo.getStoreName(), storeInfo.getChildcount()));
                                }
                                List<StoreNode> list = StoreTreeUtil.buildTree(oriData);
                                mLinkedList.addAll(list);
                            }
                            mAdapter.setData(mLinkedList);
                        }
                    } else {
                        showToast(getString(R.string.hekanhu_no_organization_info));
                        hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    showNetworkErrorToast(e);
                }

                @Override
                public void onComplete() {

                }
            };

            compositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
        }
    }

    private void handleSearchResult(SMBStoreInfo storeInfo) {
        // Collects descendants in pre-order and leaves out the node passed in. Example: A with
        // children B (which has child C) and D adds B, C, D. A node without a child list is stored
        // with a child count of 0.
        if (storeInfo.getChild() != null && storeInfo.getChild().size() > 0) {
            for (SMBStoreInfo item : storeInfo.getChild()) {
                searchData.add(new StoreItem(item.getStoreId(), item.getParentId(), item.getStoreName(), item.getChild() == null ? 0 : item.getChildcount()));
                handleSearchResult(item);
            }
        }
    }

    /**
     * Starts the picker with no extras; the starting city comes from the login name.
     */
    public static void showActivity(Context context) {
        Intent in = new Intent(context, SelectOrganizationActivity.class);
        context.startActivity(in);
    }

    /*****************expand 根据关键字搜索的结果，自动扩展展开第一条数据***************************************
     * @param storeNode
     * @param level
     *****************************************************************************************/
    private void handleExpandAndSelectSearchResult(StoreNode storeNode, int level) {

        // Each step hands this node's children to addChildren with level as the position, the same
        // argument an expand click passes its position in, then moves to the first child with
        // level plus one. The first leaf reached becomes the search selection.
        if (storeNode.getChildren() != null && storeNode.getChildren().size() > 0) {
            mAdapter.addChildren(storeNode.getChildren(), level);

            handleExpandAndSelectSearchResult(storeNode.getChildren().get(0), level + 1);
        } else {
            searchedStoreId = (String) storeNode.getId();
            searchedStoreCity = storeNode.getName();
            mAdapter.setSelectedId(searchedStoreId);
            updateConfirmButtonStatus();
        }
    }

    /**
     * Confirm is enabled only when the active mode has a non-empty selected id.
     */
    private void updateConfirmButtonStatus() {
        if (isSearchMode) {
            tvConfirm.setEnabled(!TextUtils.isEmpty(searchedStoreId));
        } else {
            tvConfirm.setEnabled(!TextUtils.isEmpty(currentStoreId));
        }
    }
}
