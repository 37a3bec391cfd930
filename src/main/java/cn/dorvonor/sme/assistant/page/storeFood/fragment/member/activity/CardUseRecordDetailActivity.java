/*
 * Shows one card usage record passed in the Intent under "Extra_bean": logo, card name, channel,
 * store, operator, type, time and a signed quantity. Tapping the detail view opens
 * CardCouponDetailActivity with the same bean. ChangeCardRecordListActivity opens this screen from
 * its list rows.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.CardRecordListBean;
import cn.dorvonor.sme.assistant.databinding.ActivityCardUseRecordDetailBinding;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

public class CardUseRecordDetailActivity extends BaseActivity {
    private ActivityCardUseRecordDetailBinding binding;
    private CardRecordListBean.RecordListBean cardBean;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCardUseRecordDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();

    }

    private void initData() {
        initToolbar("次/月卡使用记录详情");

        if (getIntent() != null) {
            cardBean = (CardRecordListBean.RecordListBean) getIntent().getSerializableExtra("Extra_bean");

        }

        // initView reads cardBean, so it is called only after the extra has been read.
        initView();

    }

    private void initView() {
        GlideUtils.loadImageWithDiskCache(this, cardBean.getCardLogoUrl(), binding.ivMemberHead);
        binding.tvCardName.setText(cardBean.getTitle());
        binding.tvChannel.setText(cardBean.getFromTypeText());
        binding.tvStore.setText(cardBean.getShopName());
        binding.tvOperator.setText(cardBean.getRealname());
        binding.tvType.setText(cardBean.getTypeText());
        binding.tvTime.setText(cardBean.getCreateTime());
        // Status 2 turns the count negative and any other status keeps it as is: status 2 with num
        // 3 gives -3, status 1 with num 3 gives 3.
        int amount = cardBean.getStatus() == 2 ? -cardBean.getNum() : cardBean.getNum();
        // Positive amounts get an explicit plus sign, so 3 shows as "+3", -3 as "-3", and 0 as "0"
        // with no sign.
        binding.tvQuantity.setText(amount > 0 ? String.format("+%s", amount) : String.valueOf(amount));

        binding.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context, which is why open adds FLAG_ACTIVITY_NEW_TASK.
                CardCouponDetailActivity.open(getApplicationContext(), cardBean);
            }
        });
    }

    public static void open(Context context, CardRecordListBean.RecordListBean bean) {
        Intent intent = new Intent(context, CardUseRecordDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Extra_bean", bean);
        context.startActivity(intent);
    }
}
