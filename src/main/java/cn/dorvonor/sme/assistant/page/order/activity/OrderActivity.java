/*
 * Shows one order board tab per dining area. After the toolbar is styled, the area list is
 * requested through the Retrofit service with RxUtils schedulers. On success, each area becomes a
 * BoardFragment and a tab title, and both are handed to the SlidingTabLayout together.
 */
package cn.dorvonor.sme.assistant.page.order.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityOrderBinding;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.AreaInfo;
import cn.dorvonor.sme.assistant.page.order.bean.AreaListData;
import cn.dorvonor.sme.assistant.page.order.fragment.BoardFragment;
import cn.dorvonor.sme.assistant.widget.tablayout.SlidingTabLayout;

import com.leaf.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    private ActivityOrderBinding binding;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View view = findViewById(R.id.toolbar);
        // The gradient and top padding both target the toolbar view, so the toolbar's content sits
        // below the status bar while its colour extends behind it.
        StatusBarUtil.setGradientColor(this,view);
        StatusBarUtil.setPaddingTop(this,view);
        setBackClickListener();
        slidingTabLayout = binding.stlMain;
        mViewPager = binding.vpMain;
        // The list is created here so that the success callback can clear and refill it without a
        // null check.
        mFragments = new ArrayList<>();
        RxUtils.applySchedulers(ServiceManager.getService().loadAreaList()).subscribe(new HttpObserver<AreaListData>() {
            @Override
            public void onSuccess(AreaListData data) {
                List<AreaInfo> areaList = data.getAreaList();
                // Titles and fragments are built from the same index, so tab i always labels
                // fragment i; for example, three areas give three titles and three fragments in
                // matching order.
                String[] areaName = new String[areaList.size()];
                // The list is cleared first so that a repeated success does not append a second
                // set of fragments after the first.
                mFragments.clear();
                for (int i = 0; i < areaList.size(); i++) {
                    BoardFragment fragment = new BoardFragment();
                    Bundle argument = new Bundle();
                    // Each BoardFragment reads its area from the "areaId" argument, so the key
                    // must match what the fragment expects.
                    argument.putString("areaId", areaList.get(i).getId());
                    fragment.setArguments(argument);
                    mFragments.add(fragment);
                    areaName[i] = areaList.get(i).getAreaName();
                }
                // The activity is passed as the fragment host, and the title array and fragment
                // list must have equal length.
                slidingTabLayout.setViewPager(mViewPager, areaName, OrderActivity.this, mFragments);
            }
        });
    }
}
