/*
 * Lists selected dishes by productName and lets the host handle taps on a row's delete icon. For
 * each row, convert sets the name and gives the iv_del view a click handler that passes that row's
 * item to the listener set through setOnDeleteListener. The adapter itself removes nothing.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LinkDishAdapter extends BaseQuickAdapter<SelectDishResp.ListBean, BaseViewHolder> {

      public onDeleteListener onDeleteListener;

      public LinkDishAdapter(int layoutResId) {
            super(layoutResId);
      }

      @Override
      public void convert(@NotNull BaseViewHolder helper, SelectDishResp.ListBean productInfoList) {
            helper.setText(R.id.tv_name, productInfoList.productName);
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        // The listener is called directly, so it has to be registered before any
                        // delete icon can be tapped.
                        onDeleteListener.onClickDelete(productInfoList);
                  }
            });
      }

      //删除点击的监听
      public interface onDeleteListener {
            void onClickDelete(SelectDishResp.ListBean productInfoList);
      }


      public void setOnDeleteListener(LinkDishAdapter.onDeleteListener onDeleteListener) {
            this.onDeleteListener = onDeleteListener;
      }

}
