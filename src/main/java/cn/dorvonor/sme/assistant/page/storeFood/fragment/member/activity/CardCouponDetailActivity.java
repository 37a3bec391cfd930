/*
 * Shows the details of one card record passed in the launching Intent under the key "Extra_bean":
 * a logo loaded through GlideUtils plus brand name, title, usable time, effective date and
 * description text. open is the matching entry point that stores the bean under that key.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.CardRecordListBean;
import cn.dorvonor.sme.assistant.databinding.ActivityCardCouponDetailBinding;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

public class CardCouponDetailActivity extends BaseActivity {
    private ActivityCardCouponDetailBinding binding;
    /**
     * Set once in initData from the Intent extra; every text and image on the screen is read from
     * it.
     */
    private CardRecordListBean.RecordListBean cardBean;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCardCouponDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView because it writes straight into the binding's views.
        initData();
    }

    private void initData() {
        initToolbar("卡券详情");
        if (getIntent() != null) {
            // The cast relies on the extra having been stored as a RecordListBean, which open
            // does.
            cardBean = (CardRecordListBean.RecordListBean) getIntent().getSerializableExtra("Extra_bean");

        }
        GlideUtils.loadImageWithDiskCache(this,cardBean.getCardLogoUrl(),binding.ivMemberHead);
        binding.tvCardBrandName.setText(cardBean.getCardBrandName());
        binding.tvTitle.setText(cardBean.getTitle());
        binding.tvAvailableTime.setText(cardBean.getLimitUseTimeFormatStr());
        binding.tvAvailableDate.setText(cardBean.getEffectiveTime());
        binding.tvUseConditions.setText(cardBean.getDescription());
    }

    public static void open(Context context, CardRecordListBean.RecordListBean bean) {
        Intent intent = new Intent(context, CardCouponDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, such as the
        // application context CardUseRecordDetailActivity passes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Extra_bean", bean);
        context.startActivity(intent);
    }
}
