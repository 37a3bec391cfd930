package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityDishCreateBinding;

/**
 * "New dish": the kind of dish to create. A common or a weighed dish opens the dish editor with
 * showType "createDish" or "weight"; a combo opens the combo editor.
 */
public class CreateHomeDishActivity extends BaseActivity {
    private ActivityDishCreateBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDishCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("新建菜品");
        binding.llCommonDish.setOnClickListener(v -> openDishEditor("createDish"));
        binding.llWeightDish.setOnClickListener(v -> openDishEditor("weight"));
        binding.llComboDish.setOnClickListener(v ->
                startActivity(new Intent(this, CreateComboDishActivity.class).putExtra("showType", "ComboCreate")));
    }

    private void openDishEditor(String showType) {
        startActivity(new Intent(this, CreateOrEditDishActivity.class).putExtra("showType", showType));
    }
}
