/*
 * Loads the current shop's product categories into a list. From here the user can open the add
 * screen, which receives the current list, or the sort screen. Posting a CategoryDataEvent
 * refetches the list. The activity registers on the EventBus default instance in onCreate and
 * unregisters in onDestroy.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityManageClassifyBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ClassifyAdapter2;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyManageActivity extends BaseActivity {
    private ClassifyAdapter2 classifyAdapter;
    private ActivityManageClassifyBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageClassifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("分类管理");
        // initClassifyList builds the adapter and starts the first fetch. The add button's handler
        // reads classifyAdapter only at click time.
        initClassifyList();
        initSort();
        initNewClassify();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initNewClassify() {
        binding.btnNewClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassifyManageActivity.this, AddClassifyActivity.class);
                @SuppressWarnings("unchecked")
                List<ProductCategory> data = (List<ProductCategory>) (List<?>) classifyAdapter.getData();
                intent.putExtra("type", "add");
                // The cast to Serializable needs the adapter's data list object to implement
                // Serializable, otherwise it throws ClassCastException. The elements must also be
                // serializable for the Intent to carry them.
                intent.putExtra("cateList", (Serializable) data);
                startActivity(intent);
            }
        });
    }

    private void initSort() {
        binding.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassifyManageActivity.this, ClassifySortActivity.class);
                intent.putExtra("type", "ClassifySort");
                startActivity(intent);

            }
        });
    }

    private void initClassifyList() {
        classifyAdapter = new ClassifyAdapter2();
        classifyAdapter.setClickListener(productCategory -> {

        });
        classifyAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            // A tap only rebinds that one row, so whatever state ClassifyAdapter2 draws for the
            // item is refreshed.
            adapter.notifyItemChanged(position);
        });
        binding.rvClassify.setAdapter(classifyAdapter);
        // A vertical LinearLayoutManager shows the categories as a single column.
        binding.rvClassify.setLayoutManager(new LinearLayoutManager(this));
        getCategorySort();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryDataEvent(CategoryDataEvent categoryDataEvent) {
        Logger.d("onCategoryDataEvent:");
        // The null check ignores events that arrive before initClassifyList has built the adapter.
        if (classifyAdapter != null) {
            getCategorySort();
        }
    }

    private void getCategorySort() {
        // Concatenating with "" turns whatever SP.getShopId returns into its string form, for
        // example 12 becomes "12", before it is wrapped in the request body.
        String shopId = SP.getShopId() + "";
        ShopId id = new ShopId();
        id.setShopId(shopId);
        RxUtils.applySchedulers(ServiceManager.getApiService().loadProductCategoryList(id)).subscribe(new RxObserver<List<ProductCategory>>(true) {
            @Override
            public void onSuccess(List<ProductCategory> productCategories) {
                // setList replaces all shown categories with the new response, so a refetch after
                // an edit or a sort redraws the whole list.
                classifyAdapter.setList(productCategories);
            }
        });
    }
}
