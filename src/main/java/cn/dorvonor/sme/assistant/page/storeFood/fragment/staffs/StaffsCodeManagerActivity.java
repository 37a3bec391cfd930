/*
 * Lists the store's staff payment codes in pages, with pull-to-refresh and manual load-more, and
 * opens StaffCodeActivity when a row is tapped. The confirm button starts a scan through
 * AbsScanActivity. onReceiveBarcode pulls the id and smInfoId parameters out of the scanned text
 * and stores them. It then fetches the staff user list on the first scan only, and shows
 * SelectStaffDialog filled with those values. When the dialog reports a binding, the list
 * refreshes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityStaffsCodeManagerBinding;
import cn.dorvonor.sme.assistant.dialog.SelectStaffDialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.ApiService;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffCodeWrap;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsCodeBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.StaffCodeManagerParam;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class StaffsCodeManagerActivity extends AbsScanActivity {

    private ActivityStaffsCodeManagerBinding mBinding;

    private ApiService mApiService;
    private BaseQuickAdapter<StaffsCodeBean, BaseViewHolder> mAdapter;
    private SmartRefreshLayout refreshView;

    /**
     * Last page that loaded successfully; load-more asks for the page after it.
     */
    private int mCurrentPage = 1;
    /**
     * Fetched on the first valid scan and kept for later scans; the dialog is built from this
     * list.
     */
    private List<StaffsBean> mStaffUserList;

    /**
     * 员工列表弹框
     */
    private SelectStaffDialog mSelectStaffDiaolog;

    /**
     * 扫码得到的 id 参数
     */
    private String mId;

    /**
     * 扫码得到的 smInfoId 参数
     */
    private String mSmInfoId;

    private void getStaffUserList() {
        RxUtils.applySchedulers(ServiceManager.getStoreFoodService().getStaffUserList())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<StaffCodeWrap>(true) {
                    @Override
                    public void onSuccess(StaffCodeWrap staffCodeWrap) {
                        mStaffUserList = staffCodeWrap.getUserList();
                        // Logs how many staff users came back before the selection dialog opens.
                        Logger.d("mStaffUserList: " + mStaffUserList.size());
                        showSelectStaffDialog();
                    }
                });
    }

    private void initView() {
        mBinding.rlConfirm.setOnClickListener(view -> scanCode());
        RecyclerView rlvStaffs = mBinding.rlvStaffs;
        rlvStaffs.setLayoutManager(new LinearLayoutManager(this));
        (mAdapter = new BaseQuickAdapter<StaffsCodeBean, BaseViewHolder>(R.layout.item_staffs_code_manager) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, StaffsCodeBean item) {
                // Each row shows the staff name, code type text, key and share code; an empty
                // share code is shown as "无".
                helper.setText(R.id.text_name, item.getRealname());
                helper.setText(R.id.text_code, item.getObjectTypeText());
                helper.setText(R.id.text_secret, "密钥：" + item.getQrcodeNumber());
                helper.setText(R.id.text_empty_code, "空码编号：" + (TextUtils.isEmpty(item.getShareCode()) ? "无" : item.getShareCode()));
            }
        }).setOnItemClickListener((adapter, vView, position) -> StaffCodeActivity.open(mAdapter.getItem(position)));
        rlvStaffs.setAdapter(mAdapter);

        refreshView = mBinding.refreshView;
        // Load-more fires only on a pull-up, never automatically and never when the list is
        // shorter than the screen.
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
        refreshView.setEnableScrollContentWhenRefreshed(true);
        refreshView.setDisableContentWhenRefresh(false);
        refreshView.setDisableContentWhenLoading(false);
        refreshView.setEnableAutoLoadMore(false);
        refreshView.autoRefresh();
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a previous no-more-data state so that paging starts again from the top.
                refreshLayout.setNoMoreData(false);
                queryStaff(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryStaff(true);
            }
        });
    }

    /**
     * Refresh always asks for page 1; load-more asks for mCurrentPage + 1, e.g. 3 when page 2 is
     * the last one loaded. Each page holds 15 items.
     */
    private void queryStaff(boolean isLoadMore) {
        StaffCodeManagerParam param = new StaffCodeManagerParam();
        final int page;
        if (isLoadMore) {
            page = mCurrentPage + 1;
        } else {
            page = 1;
        }
        param.setPage(page);
        param.setCounts(15);
        param.setIsPage(true);
        RxUtils.applySchedulers(mApiService.getStaffsCodeList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<StaffCodeWrap>() {
                    @Override
                    public void onSuccess(StaffCodeWrap staffCodeWrap) {
                        // Updated only on success, so a failed load-more asks for the same page
                        // again next time.
                        mCurrentPage = page;
                        List<StaffsCodeBean> payCodeList = staffCodeWrap.getPayCodeList();
                        if (isLoadMore) {
                            // An empty page ends paging until the next refresh; mCurrentPage has
                            // still moved forward to the empty page.
                            if (payCodeList.size() == 0) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(payCodeList);
                                refreshView.finishLoadMore(true);
                            }
                        } else {
                            // A refresh replaces the whole list instead of appending to it.
                            mAdapter.setNewInstance(payCodeList);
                            refreshView.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (isLoadMore) {
                            refreshView.finishLoadMore(false);
                        } else {
                            refreshView.finishRefresh(false);
                        }
                    }
                });
    }

    private void showSelectStaffDialog() {
        // The dialog is created once with the staff list from the first fetch; a later scan reuses
        // that same dialog.
        if (mSelectStaffDiaolog == null) {
            mSelectStaffDiaolog = new SelectStaffDialog(this, mStaffUserList);
            mSelectStaffDiaolog.setBindListener(() -> refreshView.autoRefresh());
        }
        mSelectStaffDiaolog.show();
        // The latest scan's values are set on every show, so the dialog always gets the most
        // recent code.
        mSelectStaffDiaolog.setEmptyCode(mId);
        mSelectStaffDiaolog.setSmInfoId(mSmInfoId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityStaffsCodeManagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("码牌管理");
        mApiService = ServiceManager.getApiService();
        initView();
    }

    @Override
    public void onReceiveBarcode(String qr) {
        // A code without "id=" clears both stored values and stops there.
        if (!qr.contains("id=")) {
            mId = "";
            mSmInfoId = "";
            ToastUtil.showShort("二维码不正确");
            return;
        }
        // Example: for "a?id=12&smInfoId=34&x=5", id first becomes "12&smInfoId=34&x=5". It is
        // then cut at the first "&" to "12", and smInfoId becomes "34". With no "&", id keeps the
        // rest of the text and smInfoId stays "".
        String id = qr.substring(qr.indexOf("id=") + 3);
        String smInfoId = "";
        if (id.contains("&")) {
            String idValue = id.substring(0, id.indexOf("&"));
            // smInfoId is searched only in the text that follows "id=", and it is cut at its own
            // next "&".
            if (id.contains("smInfoId=")) {
                smInfoId = id.substring(id.indexOf("smInfoId=") + 9);
                if (smInfoId.contains("&")) {
                    smInfoId = smInfoId.substring(0, smInfoId.indexOf("&"));
                }
            }
            id = idValue;
        }
        mId = id;
        mSmInfoId = smInfoId;

        Logger.d("id=" + id + " smInfoId=" + smInfoId);
        // The staff list is fetched on the first scan only, and that fetch opens the dialog when
        // it succeeds.
        if (mStaffUserList == null) {
            getStaffUserList();
        } else {
            showSelectStaffDialog();
        }
    }

    /**
     * The scan result comes back through onReceiveBarcode.
     */
    private void scanCode() {
        openZxing(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
