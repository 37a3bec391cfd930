/*
 * Shows the recharge options for a member and opens a recharge dialog once a member has been
 * chosen. The member is picked in MemberSearchActivity, opened in MEMBER_RECHARGE mode, which
 * posts a MemberSelectEvent; onMemberSelectEvent stores its id and nickname and fills the header
 * views. The option list comes from the view model's LiveData, gets a trailing custom-amount
 * entry, and fills the adapter. Tapping an option before any member is selected only shows a
 * toast, and after a recharge the dialog's callback rewrites the balance line.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.MemberRechargeAdapter;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.bean.MemberRechargeBean;
import cn.dorvonor.sme.assistant.bean.MemberSearchBean;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityMemberRechargeBinding;
import cn.dorvonor.sme.assistant.dialog.MemberRechargeDialog;
import cn.dorvonor.sme.assistant.event.MemberSelectEvent;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.viewmodel.MemberRechargeViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 会员充值 MemberRechargeActivity
 */
public class MemberRechargeActivity extends BaseActivity {
    private ActivityMemberRechargeBinding binding;
    private MemberRechargeViewModel viewModel;
    private MemberRechargeAdapter adapter;
    /**
     * Stays false until the first MemberSelectEvent arrives; the item click listener checks it so
     * no dialog is built without a memberId.
     */
    private boolean isSelectMember = false;
    /**
     * Together with nickname, copied from the selected member and handed to MemberRechargeDialog.
     */
    private int memberId;
    private String nickname;

    public static void open(Context context) {
        Intent intent = new Intent(context, MemberRechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles taps on the search row and the record link; any other view id does nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_member_recharge_search:
                // The MEMBER_RECHARGE type makes the search screen post the chosen member back
                // instead of opening its details.
                MemberSearchActivity.open(this, MemberSearchActivity.MEMBER_RECHARGE);
                break;
            case R.id.tv_member_recharge_record:
                // Opens the recharge record page in the web activity, appending "3" to the bill
                // URL and passing 3 as the second argument.
                BaseWebActivity.open(this, Config.waterBillUrl+"3",3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityMemberRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered before any selection can be posted back, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initToolbar("充值");
        viewModel = new ViewModelProvider(this).get(MemberRechargeViewModel.class);
        adapter = new MemberRechargeAdapter();
        binding. mRecyclerView.setAdapter(adapter);
        initViewModel();
        adapter.setClickListener(rechargeListBean -> {
            if (isSelectMember) {
                MemberRechargeDialog rechargeDialog = new MemberRechargeDialog(rechargeListBean, memberId,
                        nickname);
                rechargeDialog.show(getSupportFragmentManager(), "MemberRechargeDialog");
                // The callback gets the balance and points after recharge and writes them in the
                // same format onMemberSelectEvent uses.
                rechargeDialog.onClickListener((amount, points) -> binding.tvMemberRechargeContent.setText(
                        "余额¥" + amount + "   积分 " + points));
            } else {
                ToastUtil.showShort("请选择会员");
            }
        });
        viewModel.getRechargeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberSelectEvent(MemberSelectEvent event) {
        MemberSearchBean.MemberListBean member = event.member;
        memberId = member.memberId;
        nickname = member.nickname;
        // Hides the "select a member" prompt once a member is known.
        binding.tvMemberRechargeSelect.setVisibility(View.GONE);
        isSelectMember = true;
        binding.tvMemberRechargeTitle.setText(event.member.nickname);
        binding.tvMemberRechargePhone.setText(event.member.cellphone);
        binding.tvMemberRechargeContent.setText("余额¥" + event.member.remainAmount + "   积分 " + event.member.remainPoint);
        GlideUtils.loadImage(this, event.member.headImg, binding.ivMemberRechargeHead);
    }

    private void initViewModel() {
        // Each emission appends a new entry with only baseCash set to the received list and then
        // replaces the adapter data, so the custom-amount option is always the last item.
        viewModel.initViewModel().observe(this, rechargeBean -> {
            ArrayList<MemberRechargeBean.MemberRechargeListBean> rechargeList = rechargeBean.rechargeList;
            MemberRechargeBean.MemberRechargeListBean bean = new MemberRechargeBean.MemberRechargeListBean();
            bean.baseCash = "自定义金额";
            rechargeList.add(bean);
            adapter.setNewInstance(rechargeList);
        });
    }
}
