/*
 * Member detail screen with the same layout and view model as MemberDetailActivity. onCreate reads
 * memberId from the intent and requests the detail, but initViewModel attaches no observer, so
 * nothing on screen reacts to the result here. addTab builds one ViewPager2 page per
 * SelectDishResp category with a blank Fragment on each and the custom tab layout. getdata builds
 * a SelectDishRequest from keyWord, cateId and type, filling defaults where they are empty, and
 * fetches the product list into a local list.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityMemberDetailBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectDishRequest;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class MemberDetailActivity2222222222222222 extends BaseActivity {

    private MemberDetailViewModel viewModel;
    private ActivityMemberDetailBinding binding;
    private String memberId = "";
    /**
     * These three strings start empty, which makes getdata fall back to its default category and
     * type.
     */
    private String keyWord = "";
    private String cateId = "";
    private String type = "";

    /**
     * Both the more and the edit views reach this switch, but neither case does anything.
     */
    @SuppressLint("NonConstantResourceId")
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_member_detail_more:
                break;
            case R.id.ll_member_detail_edit:
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        memberId = getIntent().getStringExtra("memberId");
        initToolbar("会员详情");
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        initViewModel();
        // The detail request goes through the view model even though no observer is attached here.
        viewModel.getMemberDetail(memberId);
    }

    @Override
    public void onDestroy() {
        // No EventBus registration is made in this class, so only the super call is needed.
        super.onDestroy();
    }

    private void initViewModel() {


    }

    /**
     * One page per category, with swiping disabled and the offscreen limit equal to the list size
     * so every page stays alive.
     */
    private void addTab(ArrayList<SelectDishResp.CateListBean> list) {
        binding.viewpager.setUserInputEnabled(false);
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(),
                getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {

                return new Fragment();


            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        binding.viewpager.setOffscreenPageLimit(list.size());
        binding.viewpager.setAdapter(pagerAdapter);
        // Each tab gets the custom count/title layout. The two TextViews are looked up but keep
        // the layout's own text.
        new TabLayoutMediator(binding.tabLayout, binding.viewpager, (tab, position) ->
        {
            tab.setCustomView(R.layout.tab_member_detail_title);
            TextView title_count = tab.getCustomView().findViewById(R.id.item_list_count);
            TextView title = tab.getCustomView().findViewById(R.id.item_list_title);

        }).attach();
        binding.viewpager.setCurrentItem(0);

    }

    private void setTabTextContent(TabLayout.Tab tab, String content) {
        TextView title_count = tab.getCustomView().findViewById(R.id.item_list_count);
        title_count.setText(content);

    }

    private void setTabTextSize(TabLayout.Tab tab, int id) {
        TextView title_count = tab.getCustomView().findViewById(R.id.item_list_count);
        TextView title = tab.getCustomView().findViewById(R.id.item_list_title);
        title_count.setTextColor(ContextCompat.getColor(this, id));
        title.setTextColor(ContextCompat.getColor(this, id));
    }

    public static void open(Context mContext, String memberId) {
        mContext.startActivity(new Intent(mContext, MemberDetailActivity2222222222222222.class).putExtra("memberId", memberId));
    }

    private void getdata() {

        SelectDishRequest dishRequest = new SelectDishRequest();
        // Example: with cateId "" and type "", the request carries category_id "0", id "0",
        // keyword "" and type "1".
        if (StringUtils.isNotEmpty(cateId)) {
            dishRequest.setCategory_id(cateId);
        } else {
            dishRequest.setCategory_id("0");
        }
        dishRequest.setId("0");
        dishRequest.setKeyword(keyWord);
        if (StringUtils.isNotEmpty(type)) {
            dishRequest.setType(type);
        } else {
            dishRequest.setType("1");
        }

        RxUtils.withSchedulers(ServiceManager.getService().getProductSpeList(dishRequest)).subscribe(new RxObserver<SelectDishResp>(true) {
            @Override
            public void onSuccess(SelectDishResp entity) {

                // The categories are read into a local list that goes no further than this
                // callback.
                ArrayList<SelectDishResp.CateListBean> list = entity.cateList;
            }
        });
    }

}
