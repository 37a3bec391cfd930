/*
 * Shows the full detail of one verification record and lets the user start a refund on it. open()
 * turns a VerificationLog into JSON on the intent, onCreate parses it back, and initData sends it
 * to getVerificationDetail. The result is stored in mVerificationDetail and pushed into the views
 * and the product list by setViewData. The refund button opens a VerificationRefundDialog built
 * from that detail. When a VerificationRefundEvent reports success over EventBus, the detail is
 * fetched again so the status and refund views refresh. EventBus registration is made in onCreate
 * and removed in onDestroy.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.databinding.ActivityVerificationDetailBinding;
import cn.dorvonor.sme.assistant.dialog.VerificationRefundDialog;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.VerificationRefundEvent;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationDetail;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationLog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 核销详情
 */
public class VerificationDetailActivity extends BaseActivity {

    /**
     * Intent extra key: open() stores the log's JSON under it and onCreate reads it back.
     */
    public static final String KEY_VERIFICATION_LOG = "KEY_VERIFICATION_LOG";

    /**
     * onCreate assigns this field itself from the JSON extra, and every initData call passes it to
     * getVerificationDetail, so it must be set before the first fetch.
     */
    @Autowired(name = KEY_VERIFICATION_LOG)
    public VerificationLog verificationLog;

    private ActivityVerificationDetailBinding binding;

    private BaseQuickAdapter<VerificationDetail.ProductListBean, BaseViewHolder> mAdapter;

    /**
     * Null until the first fetch succeeds, and showRefundDialog does nothing while it is null.
     * Each later successful fetch replaces it.
     */
    private VerificationDetail mVerificationDetail;

    /**
     * Built lazily on the first click from the detail held at that moment and reused afterwards.
     * Later fetches replace mVerificationDetail but not the object this dialog was built with.
     */
    private VerificationRefundDialog mVerificationRefundDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerificationDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This parse must come before initData, which sends the parsed log as its request
        // argument.
        verificationLog = new Gson().fromJson(getIntent().getStringExtra(KEY_VERIFICATION_LOG), VerificationLog.class);
        // Registered before any refund can be started, so the success event from the dialog
        // reaches verificationRefundResult.
        EventBus.getDefault().register(this);
        initToolbar("核销详情");
        initView();
        initData();
    }

    private void initData() {
        // bindToLifecycle ties the request to the activity's lifecycle. Only onSuccess is
        // overridden, so a failed fetch leaves the views as they were.
        RxUtils.ioToMain(ServiceManager.getService().getVerificationDetail(verificationLog))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver<VerificationDetail>() {
                    @Override
                    public void onSuccess(VerificationDetail verificationDetail) {
                        mVerificationDetail = verificationDetail;
                        setViewData();
                    }
                });
    }

    private void initView() {
        RecyclerView rlvProduct = binding.rlvProduct;
        rlvProduct.setLayoutManager(new LinearLayoutManager(this));
        rlvProduct.setAdapter(mAdapter = new BaseQuickAdapter<VerificationDetail.ProductListBean, BaseViewHolder>(R.layout.item_verification_product) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, VerificationDetail.ProductListBean productListBean) {
                baseViewHolder.setText(R.id.text_name, productListBean.getSpuName());
                // The price string gets a yen sign and the count an "X" prefix, e.g. "12.50" and 3
                // show as "¥12.50" and "X3".
                baseViewHolder.setText(R.id.text_price, String.format("¥%s", productListBean.getPrice()));
                baseViewHolder.setText(R.id.text_count, String.format("X%s", productListBean.getCount()));
                ImageView iv = baseViewHolder.getView(R.id.image_avatar);
                Glide.with(iv).load(productListBean.getImageUrl()).into(iv);
            }
        });

        // A tap before the detail has loaded is ignored by the null check in showRefundDialog.
        binding.textRefund.setOnClickListener(v -> showRefundDialog());
    }

    public static void open(VerificationLog verificationLog) {
        // The top activity serves both as the intent's context and as the activity that starts the
        // new screen.
        Intent intent = new Intent(BaseApplication.getInstance().getTopActivity(), VerificationDetailActivity.class);
        intent.putExtra(KEY_VERIFICATION_LOG, new Gson().toJson(verificationLog));
        BaseApplication.getInstance().getTopActivity().startActivity(intent);
    }

    /**
     * Reads mVerificationDetail without a null check, so it is called only from a successful
     * fetch.
     */
    private void setViewData() {
        binding.textType.setText(mVerificationDetail.getTitle());
        binding.textPrice.setText(mVerificationDetail.getPrice());
        binding.textStatus.setText(mVerificationDetail.getStatusText());
        binding.textSecret.setText(mVerificationDetail.getSecurityCode());
        // A null or empty nickname, phone or staff name is shown as "无".
        binding.textNickname.setText(TextUtils.isEmpty(mVerificationDetail.getNickname()) ? "无" : mVerificationDetail.getNickname());
        binding.textPhone.setText(TextUtils.isEmpty(mVerificationDetail.getCellphone()) ? "无" : mVerificationDetail.getCellphone());
        binding.textStaff.setText(!TextUtils.isEmpty(mVerificationDetail.getUsername()) ? mVerificationDetail.getUsername() : "无");
        binding.textTime.setText(mVerificationDetail.getCancelTime());
        // Counts product entries, not the sum of their counts. Two entries with counts 3 and 1
        // give "2件商品", and a null list gives "0件商品".
        binding.textOrderCount.setText(String.format(Locale.CHINA, "%d件商品", mVerificationDetail.getProductList() == null ? 0 : mVerificationDetail.getProductList().size()));
        binding.textOrderPrice.setText(mVerificationDetail.getOrderAmount());
        // A refundStatus of 1 shows the refund-reason block and hides the refund button. Any other
        // value does the reverse, so these two views never show together.
        binding.flBackMoney.setVisibility(mVerificationDetail.getRefundStatus() == 1 ? View.VISIBLE : View.GONE);
        binding.textRefund.setVisibility(mVerificationDetail.getRefundStatus() == 1 ? View.GONE : View.VISIBLE);
        binding.textBackMoney.setText(mVerificationDetail.getRefundReason());
        mAdapter.setNewInstance(mVerificationDetail.getProductList());
    }

    private void showRefundDialog() {
        if (mVerificationDetail == null) {
            return;
        }
        if (mVerificationRefundDialog == null) {
            mVerificationRefundDialog = new VerificationRefundDialog(mVerificationDetail);
        }
        mVerificationRefundDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it leads to initData and then to view updates. An event that
     * does not report success is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verificationRefundResult(VerificationRefundEvent event) {
        if (event.isSuccess()) {
            initData();
        }
    }
}
