package cn.dorvonor.sme.assistant.page.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityOrderFinishBinding;
import cn.dorvonor.sme.assistant.widget.tablayout.SlidingTabLayout;

import com.leaf.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * Sets up the finished-orders screen. onCreate inflates the layout with view binding, styles the
 * toolbar under the status bar, and wires the back button. The tab, pager and popup fields are
 * declared here but nothing is assigned to them in this class.
 */
public class OrderFinishActivity extends BaseActivity {
    private ActivityOrderFinishBinding binding;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private boolean isShow = false;
    private PopupWindow window = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderFinishBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View view = findViewById(R.id.toolbar);
        StatusBarUtil.setGradientColor(this,view);
        // This padding moves the toolbar content below the status bar, while setGradientColor
        // draws the gradient behind it.
        StatusBarUtil.setPaddingTop(this,view);
        setBackClickListener();
    }

}
