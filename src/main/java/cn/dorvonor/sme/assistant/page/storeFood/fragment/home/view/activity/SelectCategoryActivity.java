/*
 * Shows the category tree in a RecyclerView and lets the user pick one. onCreate builds the
 * adapter from the "categoryName" intent extra, fetches the category list and registers on
 * EventBus. getData turns the response into FirstNode parents that hold SecondNode children. A
 * CategoryDataEvent triggers a new fetch. A FinishDataEvent is turned into a CateDataEvent with a
 * numeric id, which is posted before the activity closes. The new-category button opens
 * AddClassifyActivity.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityCategorySelectBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.RespCategory;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.CategoryAdapterMulitAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.FirstNode;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.SecondNode;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.event.FinishDataEvent;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择分类
 */
public class SelectCategoryActivity extends BaseActivity {

    /**
     * This is created once in initClassifyList during onCreate and reused by every later fetch.
     */
    private CategoryAdapterMulitAdapter classifyAdapter;
    private ActivityCategorySelectBinding binding;

    private void getCategorySort(CategoryAdapterMulitAdapter adapter) {
        RxUtils.applySchedulers(ServiceManager.getInstance().getCategoryList())
                .subscribe(new RxObserver<RespCategory>(true) {
                    @Override
                    public void onSuccess(RespCategory respCategory) {
                        // setList replaces the whole list, so each fetch redraws the tree from
                        // scratch rather than appending to it.
                        adapter.setList(getData(respCategory));
                    }
                });
    }


    private List<BaseNode> getData(RespCategory respCategory) {
        List<BaseNode> list = new ArrayList<>();
        List<RespCategory.ListBean> entity = respCategory.getList();

        // For example, categories A with two children and B with none give two top entries:
        // FirstNode(A) holding two SecondNodes, and FirstNode(B) with no child list.
        for (int i = 0; i < entity.size(); i++) {
            // When getChild() fails StringUtils.isNotEmpty, the single-argument FirstNode
            // constructor is used, so no child list is attached.
            if (StringUtils.isNotEmpty(entity.get(i).getChild())) {
                List<RespCategory.ListBean.ChildBean> childEntity = entity.get(i).getChild();
                List<BaseNode> childList = new ArrayList<>();
                for (int j = 0; j < childEntity.size(); j++) {
                    SecondNode secondNode = new SecondNode(childEntity.get(j));
                    childList.add(secondNode);
                }
                FirstNode firstNode = new FirstNode(childList, entity.get(i));
                list.add(firstNode);
            } else {
                FirstNode firstNode = new FirstNode(entity.get(i));
                list.add(firstNode);
            }
        }
        return list;
    }


    private void initClassifyList() {
        // getStringExtra returns null when the caller did not supply this extra, and that null
        // goes to the adapter unchanged.
        String categoryName = getIntent().getStringExtra("categoryName");
        classifyAdapter = new CategoryAdapterMulitAdapter(categoryName);
        binding.rvClassify.setAdapter(classifyAdapter);
        binding.rvClassify.setLayoutManager(new LinearLayoutManager(this));
        getCategorySort(classifyAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCategorySelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("选择分类");
        initClassifyList();
        initNewClassify();
        // Registration happens after the first fetch has started, and these subscribers are not
        // sticky. Events posted before this line are never received, and the first list comes only
        // from initClassifyList.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister matches the register in onCreate. Without it, the bus would keep a
        // reference to the destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到分类数据事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryDataEvent(CategoryDataEvent categoryDataEvent) {
        Logger.d("onCategoryDataEvent:");
        if (classifyAdapter != null) {
            getCategorySort(classifyAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishDataEvent(FinishDataEvent finishDataEvent) {
        Logger.d("onFinishDataEvent:");
        String categoryName = finishDataEvent.getName();
        // getId() must hold decimal digits. "42" becomes 42, while null or "abc" makes
        // Integer.parseInt throw, so the event is not posted and the activity does not finish.
        int id = Integer.parseInt(finishDataEvent.getId());
        CateDataEvent event = new CateDataEvent();
        event.setCategoryName(categoryName);
        event.setId(id);
        EventBus.getDefault().post(event);
        // finish() runs only after the post, so the chosen category is handed on before this
        // screen closes.
        finish();
    }


    private void initNewClassify() {

        binding.btnNewClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建菜品分类
                Intent intent = new Intent(SelectCategoryActivity.this, AddClassifyActivity.class);
                startActivity(intent);
            }
        });

    }

}
