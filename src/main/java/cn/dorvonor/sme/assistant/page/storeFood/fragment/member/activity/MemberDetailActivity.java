/*
 * Member detail screen. It reads memberId from the intent, asks MemberDetailViewModel to load it,
 * and fills the header when the LiveData delivers a MemberDetailBean. It then builds six
 * ViewPager2 tabs whose fragments are chosen by tab title. The activity is registered on EventBus
 * between onCreate and onDestroy. Events from other screens copy edits into the loaded entity,
 * overwrite tab counts at fixed indexes 0, 1 and 3, or finish the screen. entity is null until the
 * first load arrives, and the header clicks are ignored until then.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.MemberDetailTitleBean;
import cn.dorvonor.sme.assistant.bean.param.MemberEditParam;
import cn.dorvonor.sme.assistant.databinding.ActivityMemberDetailBinding;
import cn.dorvonor.sme.assistant.event.MemberCardEvent;
import cn.dorvonor.sme.assistant.event.MemberEditEvent;
import cn.dorvonor.sme.assistant.event.MemberMoreEvent;
import cn.dorvonor.sme.assistant.event.MemberPointEvent;
import cn.dorvonor.sme.assistant.event.MemberWalletEvent;
import cn.dorvonor.sme.assistant.fragment.MemberCardFragment;
import cn.dorvonor.sme.assistant.fragment.MemberCashCardFragment;
import cn.dorvonor.sme.assistant.fragment.MemberConsumeFragment;
import cn.dorvonor.sme.assistant.fragment.MemberPointFragment;
import cn.dorvonor.sme.assistant.fragment.MemberTimesCardFragment;
import cn.dorvonor.sme.assistant.fragment.MemberWalletFragment;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberDetailActivity extends BaseActivity {

    private MemberDetailViewModel viewModel;
    private ActivityMemberDetailBinding binding;
    /**
     * Latest bean from the view model, replaced on every emission. It is shared by click, the edit
     * event handler and the phone toggle.
     */
    private MemberDetailBean entity;
    /**
     * Replaced by the intent extra in onCreate. It is passed to the consumption, card, cash-card
     * and times-card fragments.
     */
    private String memberId = "";

    /**
     * Opens the more-info or the edit screen with the loaded entity. Taps before the first load do
     * nothing because entity is still null.
     */
    @SuppressLint("NonConstantResourceId")
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_member_detail_more: {
                if (entity != null) {
                    MemberMoreInfoActivity.open(this, entity);
                }
            }
            break;

            case R.id.ll_member_detail_edit: {
                if (entity != null) {
                    MemberEditActivity.open(this, entity);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityMemberDetailBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Registration here is paired with unregister in onDestroy, so the @Subscribe handlers
        // only run while this activity exists.
        EventBus.getDefault().register(this);
        memberId = getIntent().getStringExtra("memberId");
        initToolbar("会员详情");
        this.viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        // The observer is attached before the load request is issued.
        initViewModel();
        this.viewModel.getMemberDetail(memberId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the edited fields into the loaded entity so that later opens of the edit and more
     * screens see them. The phone text follows the show/hide toggle, masked unless it is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMemberEditEvent(MemberEditEvent event) {
        MemberEditParam editParam = event.editParam;
        this.entity.birthday = editParam.birthday;
        this.entity.cellphone = editParam.cellphone;
        this.entity.nickname = editParam.nickname;
        this.entity.remark = editParam.remark;
        this.binding.tvMemberDetailTitle.setText(entity.nickname);
        this.binding.tvMemberDetailPhone.setText(binding.ivIsShowPhone.isSelected() ? editParam.cellphone : StringUtils.maskPhone(editParam.cellphone));
    }

    private void initViewModel() {
        // Each emission replaces entity, resets the phone toggle listener and rebuilds the tabs
        // through addTab.
        this.viewModel.initViewModel().observe(this, new Observer<MemberDetailBean>() {
            @Override
            public void onChanged(MemberDetailBean entity) {

                MemberDetailActivity.this.entity = entity;

                GlideUtils.loadImage(MemberDetailActivity.this, entity.headImg, binding.ivMemberDetailHead);
                binding.tvMemberDetailTitle.setText(entity.nickname);
                // The phone number starts masked. The toggle below flips the selected state and
                // shows the full number only while selected.
                binding.tvMemberDetailPhone.setText(StringUtils.maskPhone(entity.cellphone));
                binding.tvMemberDetailContent.setText(entity.levelName);
                binding.ivIsShowPhone.setOnClickListener(v -> {

                    v.setSelected(!v.isSelected());
                    binding.tvMemberDetailPhone.setText(v.isSelected() ? entity.cellphone : StringUtils.maskPhone(entity.cellphone));
                });
                // List order fixes the tab indexes: 0 积分, 1 余额, 2 消费, 3 卡券, 4 支付券, 5 次/月卡. The
                // event handlers below write to indexes 0, 1 and 3.
                ArrayList<MemberDetailTitleBean> list = new ArrayList<>();
                MemberDetailTitleBean bean1 = new MemberDetailTitleBean();
                // Every count is turned into a String for the tab text. Numeric fields go through
                // String.valueOf or + "", and the two amount fields are used as they come.
                bean1.count = String.valueOf(entity.remainPoint);
                bean1.title = "积分";
                MemberDetailTitleBean bean2 = new MemberDetailTitleBean();
                bean2.count = entity.remainAmount;
                bean2.title = "余额";
                MemberDetailTitleBean bean3 = new MemberDetailTitleBean();
                bean3.count = entity.consumeAmount;
                bean3.title = "消费";
                MemberDetailTitleBean bean4 = new MemberDetailTitleBean();
                bean4.count = entity.cardCount + "";
                bean4.title = "卡券";
                MemberDetailTitleBean bean5 = new MemberDetailTitleBean();
                bean5.count = String.valueOf(entity.cashCardCount);
                bean5.title = "支付券";
                MemberDetailTitleBean bean6 = new MemberDetailTitleBean();
                bean6.count = String.valueOf(entity.timesCardCount);
                bean6.title = "次/月卡";
                list.add(bean1);
                list.add(bean2);
                list.add(bean3);
                list.add(bean4);
                list.add(bean5);
                list.add(bean6);
                addTab(list, entity);
            }
        });

    }

    private void addTab(ArrayList<MemberDetailTitleBean> list, MemberDetailBean entity) {
        // Swiping is turned off, so pages change only through the tabs.
        binding.viewpager.setUserInputEnabled(false);
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(),
                getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Matching on the title rather than the position keeps each fragment tied to its
                // tab if the list is reordered. Points and wallet receive the whole entity, the
                // others only memberId, and an unknown title gets an empty Fragment.
                if (list.get(position).title.equalsIgnoreCase("积分")) {
                    return MemberPointFragment.createInstance(entity);
                } else if (list.get(position).title.equalsIgnoreCase("余额")) {
                    return MemberWalletFragment.createInstance(entity);
                } else if (list.get(position).title.equalsIgnoreCase("消费")) {
                    return MemberConsumeFragment.createInstance(memberId);
                } else if (list.get(position).title.equalsIgnoreCase("卡券")) {
                    return MemberCardFragment.createInstance(memberId);
                } else if (list.get(position).title.equalsIgnoreCase("支付券")) {
                    return MemberCashCardFragment.createInstance(memberId);
                } else if (list.get(position).title.equalsIgnoreCase("次/月卡")) {
                    return MemberTimesCardFragment.createInstance(memberId);
                } else {
                    return new Fragment();
                }
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        // A limit equal to the list size, here 6, keeps every page within range of the current
        // one, so no tab's fragment has to be recreated when switching.
        binding.viewpager.setOffscreenPageLimit(list.size());
        binding.viewpager.setAdapter(pagerAdapter);
        // Each tab gets the custom count/title layout. setTabTextSize and setTabTextContent look
        // up views inside it, so they only work after attach has run.
        new TabLayoutMediator(binding.tabLayout, binding.viewpager, (tab, position) ->
        {
            tab.setCustomView(R.layout.tab_member_detail_title);
            TextView title_count = tab.getCustomView().findViewById(R.id.item_list_count);
            TextView title = tab.getCustomView().findViewById(R.id.item_list_title);
            title_count.setText(list.get(position).count);
            title.setText(list.get(position).title);
        }).attach();

        // Selected tabs use R.color.colors_1d93ff for both texts and unselected tabs use
        // R.color.colors_333333.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextSize(tab, R.color.colors_1d93ff);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextSize(tab, R.color.colors_333333);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener was added after attach had already selected tab 0, so that first selection
        // is coloured here by hand.
        setTabTextSize(binding.tabLayout.getTabAt(0), R.color.colors_1d93ff);
        binding.viewpager.setCurrentItem(0);

    }

    /**
     * Replaces only the count text of one tab and leaves its title as it is.
     */
    private void setTabTextContent(TabLayout.Tab tab, String content) {
        TextView title_count = tab.getCustomView().findViewById(R.id.item_list_count);
        title_count.setText(content);

    }

    /**
     * Despite its name, this sets the text colour, not the size, of both the count and the title.
     */
    private void setTabTextSize(TabLayout.Tab tab, int id) {
        TextView title_count = tab.getCustomView().findViewById(R.id.item_list_count);
        TextView title = tab.getCustomView().findViewById(R.id.item_list_title);
        title_count.setTextColor(ContextCompat.getColor(this, id));
        title.setTextColor(ContextCompat.getColor(this, id));
    }

    public static void open(Context mContext, String memberId) {
        // The extra key "memberId" must match the key read in onCreate.
        mContext.startActivity(new Intent(mContext, MemberDetailActivity.class).putExtra("memberId", memberId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMemberCardEvent(MemberCardEvent event) {
        // Index 3 is the 卡券 tab, and the event's cardNumber string becomes its count.
        setTabTextContent(binding.tabLayout.getTabAt(3), event.cardNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMemberMoreEvent(MemberMoreEvent event) {
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMemberPointEvent(MemberPointEvent event) {
        // Index 0 is the 积分 tab, and the event's memberId field value is written as its count
        // text.
        setTabTextContent(binding.tabLayout.getTabAt(0), event.memberId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMemberWalletEvent(MemberWalletEvent event) {
        // Index 1 is the 余额 tab, and it receives the event's memberId field value as its count
        // text.
        setTabTextContent(binding.tabLayout.getTabAt(1), event.memberId);
    }

}
