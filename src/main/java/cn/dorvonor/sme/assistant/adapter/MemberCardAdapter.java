/*
 * Binds member card rows with load-more support. Tapping a row serializes the whole card to JSON
 * with Gson and opens the member discount detail page in BaseWebActivity, passing the JSON under
 * the tag "CardListBean".
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.bean.MemberCardBean;
import cn.dorvonor.sme.assistant.config.Config;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

public class MemberCardAdapter extends BaseQuickAdapter<MemberCardBean.CardListBean, BaseViewHolder>
        implements LoadMoreModule {
    public MemberCardAdapter() {
        super(R.layout.item_list_member_card);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder helper, MemberCardBean.CardListBean item) {
        // Four text fields are copied straight from the bean, with no formatting or null handling.
        helper.setText(R.id.item_list_money, item.couponText);
        helper.setText(R.id.item_list_title, item.title);
        helper.setText(R.id.item_list_content, item.cardTypeText);
        helper.setText(R.id.item_list_time, item.effectiveTime);

        helper.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Gson instance is created on every click; the full item, not only the shown
                // fields, goes to the web page.
                Gson gson = new Gson();
                String json = gson.toJson(item);
                BaseWebActivity.open(getContext(), Config.memberDiscountDetailUrl, json, "CardListBean");
            }
        });


    }
}
