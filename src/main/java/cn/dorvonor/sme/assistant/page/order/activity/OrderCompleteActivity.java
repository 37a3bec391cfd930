/*
 * Acts as the step after an in-store order is placed, titled "店内下单". onCreate copies the order
 * context out of the launching intent, and the product list is carried as a JSON string and parsed
 * back into ProductDataParams. Each of the two buttons calls gotoActivity, which writes the same
 * context under the same keys into a new intent for either ProductListActivity or
 * OrderDetailActivity, then closes this screen.
 */
package cn.dorvonor.sme.assistant.page.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityOrderCompleteBinding;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.leaf.library.StatusBarUtil;

import java.util.List;

public class OrderCompleteActivity extends BaseActivity {
    private ActivityOrderCompleteBinding binding;
    private String areaBlockId;
    private String blockOpenId;
    private String blockName;
    private int peopleCount;
    private List<ProductDataParams> productDataList;
    private int memberInfoId;
    private String areaId;
    private String shopId;
    private String remark;
    /**
     * The value is overwritten in onCreate from the "OrderAmount" extra, and it defaults to 0.00
     * when the extra is absent.
     */
    private double orderAmount = 0.00;
    private String orderId;

    /**
     * Forwards every field under the key it was read with, including the capitalised
     * "OrderAmount", so the target activity can read them the same way this one does. The products
     * are serialised with fastjson because a typed list cannot be put into an extra directly.
     */
    public void gotoActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("productData",JSON.toJSONString(productDataList));
        intent.putExtra("blockName", blockName);
        intent.putExtra("shopId", shopId);
        intent.putExtra("areaBlockId", areaBlockId);
        intent.putExtra("peopleCount", peopleCount);
        intent.putExtra("blockOpenId", blockOpenId);
        intent.putExtra("memberInfoId", memberInfoId);
        intent.putExtra("areaId", areaId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("remark", remark);
        intent.putExtra("OrderAmount", orderAmount);
        startActivity(intent);
        // Finishing after the launch removes this screen from the back stack, so Back from the
        // next screen does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderCompleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View view = findViewById(R.id.toolbar);
        StatusBarUtil.setGradientColor(this,view);
        StatusBarUtil.setPaddingTop(this,view);
        setTitle2("店内下单");
        Intent intent = getIntent();
        areaBlockId = intent.getStringExtra("areaBlockId");
        blockOpenId = intent.getStringExtra("blockOpenId");
        blockName = intent.getStringExtra("blockName");
        orderId = intent.getStringExtra("orderId");
        // The int and double extras fall back to 0 when missing, while the string extras come back
        // as null.
        peopleCount = intent.getIntExtra("peopleCount", 0);
        memberInfoId = intent.getIntExtra("memberInfoId", 0);
        areaId = intent.getStringExtra("areaId");
        shopId = intent.getStringExtra("shopId");
        remark = intent.getStringExtra("remark");
        orderAmount = intent.getDoubleExtra("OrderAmount",0.00);
        String productDataJson = intent.getStringExtra("productData");
        // productDataList is parsed only when the JSON is non-empty; otherwise it keeps its
        // default null.
        if (!TextUtils.isEmpty(productDataJson)) {
            // The anonymous TypeReference subclass keeps the generic element type at runtime, so
            // fastjson builds ProductDataParams objects rather than untyped maps.
            productDataList = JSON.parseObject(productDataJson, new TypeReference<List<ProductDataParams>>() {
            });
        }

        binding.btnAddDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(ProductListActivity.class);
                finish();
            }
        });
        binding.btnOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(OrderDetailActivity.class);
                finish();
            }
        });
    }
}
