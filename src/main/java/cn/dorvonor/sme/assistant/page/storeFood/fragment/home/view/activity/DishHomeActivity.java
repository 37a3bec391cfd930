/*
 * Shows the dish home menu: a toolbar and a fixed set of labelled rows, each of which opens its
 * own management screen and then records a three-level tracking event under "首页" and "菜品管理".
 * onCreate sets the bound layout as content, then initList fills each row's title and subtitle and
 * initClick attaches the listeners.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityDishHomeBinding;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;

public class DishHomeActivity extends BaseActivity {

    private ActivityDishHomeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before initList and initClick run,
        // because both read views from it.
        binding = ActivityDishHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("菜品");
        initList();
        initClick();
    }

    private void initClick() {
        // Each handler starts the target screen first and records tracking second; the third
        // tracking label names the row that was tapped, for example "单位管理" for the units row.
        binding.rlDishManager.setOnClickListener(v -> {
            startActivity(new Intent(DishHomeActivity.this, DishManageActivity.class));
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "菜品管理");  //统计埋点
        });
        binding.rlCreateDish.setOnClickListener(v -> {
            startActivity(new Intent(DishHomeActivity.this, CreateHomeDishActivity.class));
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "新建菜品");  //统计埋点
        });
        binding.llClassifyManage.setOnClickListener(v -> {
            Intent intent = new Intent(DishHomeActivity.this,ClassifyManageActivity.class);
            // This is the only row that passes an extra, type "dishHome"; DishManageActivity opens
            // the same category screen without it.
            intent.putExtra("type","dishHome");
            startActivity(intent);
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "分类管理"); //统计埋点
        });
        binding.llSpec.setOnClickListener(v -> {
            // Spec management is opened through its own static open helper instead of an explicit
            // Intent built here.
            SpecManageActivity.open(DishHomeActivity.this);
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "规格"); //统计埋点
        });
        binding.llPractice.setOnClickListener(v -> {
            startActivity(new Intent(DishHomeActivity.this, PracticeManageActivity.class));
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "做法"); //统计埋点
        });
        binding.llFeed.setOnClickListener(v -> {
            startActivity(new Intent(DishHomeActivity.this, FeedManageActivity.class));
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "加料"); //统计埋点
        });
        binding.llMealBox.setOnClickListener(v -> {
            startActivity(new Intent(DishHomeActivity.this, BoxManageActivity.class));
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "餐盒"); //统计埋点
        });
        binding.llUnitManagement.setOnClickListener(v -> {
            startActivity(new Intent(DishHomeActivity.this, UnitManageActivity.class));
            DataBuriedPointKt.trackThreeLevels("首页", "菜品管理", "单位管理"); //统计埋点
        });


    }

    private void initList() {
        binding.llClassifyManage.bindItem("分类管理", "添加和管理分类");
        binding.llSpec.bindItem("规格", "大份、小份等");
        binding.llPractice.bindItem("做法", "微辣、中辣、清蒸等");
        binding.llFeed.bindItem("加料", "奶茶添加红豆、椰果等");
        binding.llMealBox.bindItem("餐盒", "为不同菜品关联打包盒、方便打包");
        // Unit management is the only row bound with the extra boolean argument; the other five
        // use the two-argument form.
        binding.llUnitManagement.bindItem("单位管理", "份、斤、公斤、杯、瓶等", true);
    }
}
