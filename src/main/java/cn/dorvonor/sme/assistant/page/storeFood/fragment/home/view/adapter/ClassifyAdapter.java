/*
 * Renders a flat list of product categories; each row shows the name and offers delete and edit
 * icons. Delete asks for confirmation in a CommonDialog, then sends a delete request with the
 * row's category id and the stored shop id. On success it posts a CategoryDataEvent on the default
 * EventBus instead of changing this adapter's data, so the list changes only when a subscriber
 * reloads it. Edit opens AddClassifyActivity in edit mode, passing the category's name, parent id
 * and id as extras.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddClassifyActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CategoryDataEvent;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ClassifyAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {

    public ClassifyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ProductCategory classifyInfo) {
        TextView tvContent = (TextView) baseViewHolder.getView(R.id.tv_name);
        tvContent.setText(classifyInfo.getCategoryName());

        ImageView ivDelete = (ImageView) baseViewHolder.getView(R.id.iv_delete);
        // Listeners are set on every bind, replacing those from the view's previous item. Each
        // click closure therefore captures the item now shown in this recycled row.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setMessage("是否确认删除该分类？删除后列表数据将不可恢复");
                dialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure() {
                        ProductManageRequestParams params = new ProductManageRequestParams();
                        params.setCateId(classifyInfo.getId());
                        // The shop id is turned into a string by concatenating it with an empty
                        // string.
                        params.setShopId("" + SP.getShopId());
                        // Only onSuccess is overridden here, so a failed request leaves the list
                        // as it is and is handled only by RxObserver's own behaviour.
                        RxUtils.applySchedulers(ServiceManager.getApiService().deleteProductCate(params)).subscribe(new RxObserver<String>() {
                            @Override
                            public void onSuccess(String loginResp) {
                                // The event carries no data; it only signals that categories
                                // changed.
                                CategoryDataEvent categoryDataEvent = new CategoryDataEvent();
                                EventBus.getDefault().post(categoryDataEvent);
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
        ImageView ivEdit = (ImageView) baseViewHolder.getView(R.id.iv_edit);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddClassifyActivity.class);
                intent.putExtra("categoryName", classifyInfo.getCategoryName());
                // These extra keys and the edit type value form the contract with
                // AddClassifyActivity, which must read the same names.
                intent.putExtra("type", "edit");
                intent.putExtra("parentId", classifyInfo.getParentId());
                intent.putExtra("cateId", classifyInfo.getId());
                getContext().startActivity(intent);
            }
        });
    }
}
