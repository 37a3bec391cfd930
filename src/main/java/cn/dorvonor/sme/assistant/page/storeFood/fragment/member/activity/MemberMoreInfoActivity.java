/*
 * Shows a read-only detail view of one member from the MemberDetailBean passed in the Intent,
 * filling every label once in onCreate. The phone number is shown masked or in full according to
 * the toggle icon's selected state, which a click flips before showing the number again. A retreat
 * button opens MemberMoreDialog for this member. When the dialog reports a logout, the screen
 * posts a MemberMoreEvent with the dialog's position on the EventBus and closes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.databinding.ActivityMoreInfoMemberBinding;
import cn.dorvonor.sme.assistant.dialog.MemberMoreDialog;
import cn.dorvonor.sme.assistant.event.MemberMoreEvent;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MemberMoreInfoActivity extends BaseActivity {
    private ActivityMoreInfoMemberBinding binding;
    /**
     * Set once from the Intent; the phone toggle and the retreat dialog read it later.
     */
    private MemberDetailBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoreInfoMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("会员详情");
        // A launch without open() leaves bean null, and every field read below then throws.
        bean = (MemberDetailBean) getIntent().getSerializableExtra("bean");

        //加载头像
        GlideUtils.loadImage(this, bean.headImg, binding.ivMemberMoreHead);


        //设置信息
        binding.tvMemberMoreTitle.setText(bean.nickname);

        //设置手机号
        binding.tvMemberMorePhone.setText(binding.ivIsShowPhone.isSelected() ? bean.cellphone : StringUtils.maskPhone(bean.cellphone));

        //会员等级
        binding.tvMemberMoreGrade.setText(bean.levelName);
        //生日
        binding.tvMemberMoreTime.setText(bean.birthday.replace(" 00:00:00", ""));
        // Amounts such as remainAmount are set as given, while the counts below are appended to ""
        // so setText gets text; a bare int would go to setText(int), which takes a string resource
        // id.
        binding.tvMemberMoreWallet.setText(bean.remainAmount);
        //消费金额
        binding.tvMemberMoreConsume.setText(bean.consumeAmount);
        //积分
        binding.tvMemberMorePoint.setText(bean.remainPoint + "");
        //绑定优惠卡次数
        binding.tvMemberMoreCard.setText(bean.cardCount + "");
        //优惠卡押金 暂无
        binding.tvMemberMoreDeposit.setText(0 + "");
        //充值余额
        binding.tvMemberMoreRechargeMoney.setText(bean.baseAmount);
        //赠送余额
        binding.tvMemberMoreGiveMoney.setText(bean.giftAmount);
        //经验值
        binding.tvMemberMoreExperience.setText(bean.experience + "");
        //月卡
        binding.tvMemberMoreMonthlyCard.setText(bean.timesCardCount + "");

        //微信会员卡号
        binding.tvMemberMoreWxCardCode.setText("微信会员卡号:  " + bean.cardNumber);
        //会员状态
        binding.tvMemberMoreType.setText("会员状态: " + bean.memberStatusText);


        //会员等级有效期
        binding.tvMemberMoreTermOfValidity.setText("会员等级有效期: " + bean.levelValidTime);
        //会员性别
        if (bean.sex == 1) {
            // Only sex == 1 shows male; any other value, including 0, shows female.
            binding.tvMemberMoreSex.setText("会员性别: 男"
            );
        } else {
            binding.tvMemberMoreSex.setText("会员性别: 女"
            );
        }
        //积分抵扣
        binding.tvMemberMoreIntegralDeduction.setText("积分抵扣:  0");
        //消费次数
        binding.tvMemberMoreConsumeCount.setText("消费次数:  0");
        //会员绑定
        binding.tvMemberMoreBindingType.setText("会员绑定:  " + bean.electronicCard);
        //激活时间
        binding.tvMemberMoreActivationTime.setText("激活时间: " + bean.activatedTime);
        //备注
        binding.tvMemberMoreRemark.setText("备注: " + bean.remark);

        //显示或隐藏手机号
        binding.ivIsShowPhone.setOnClickListener(view -> {
            // The selected state is flipped first, so the next line reads the new state: selected
            // shows the full number, unselected the masked one.
            view.setSelected(!view.isSelected());
            binding.tvMemberMorePhone.setText(view.isSelected() ? bean.cellphone : StringUtils.maskPhone(bean.cellphone));
        });

        //退卡
        binding.tvMemberRetreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the member id and both parts of the balance, recharge and gift.
                MemberMoreDialog dialog = new MemberMoreDialog(bean.memberId, bean.baseAmount, bean.giftAmount);
                dialog.show(getSupportFragmentManager(), "MemberMoreDialog");
                dialog.onClickListener(new MemberMoreDialog.onClickListener() {
                    @Override
                    public void onLogout(int position) {
                        MemberMoreEvent event = new MemberMoreEvent();
                        // The position from the dialog callback is forwarded unchanged to EventBus
                        // subscribers.
                        event.position = position;
                        EventBus.getDefault().post(event);
                        ToastUtil.showShort("退卡成功");
                        // The success toast and the close happen only inside this callback, after
                        // the event is posted.
                        finish();
                    }
                });
            }
        });
    }

    public static void open(Context context, MemberDetailBean bean) {
        // Uses the same "bean" key that onCreate reads.
        context.startActivity(new Intent(context, MemberMoreInfoActivity.class).putExtra("bean", bean));
    }
}
