/*
 * Draws the parent rows of ClassifyAdapter2's category tree. It shows the name, hides the tv_node
 * view, shows an arrow only when the category has children and turns the arrow to match the expand
 * state. The delete icon confirms in a CommonDialog, sends a delete request for the category and
 * the stored shop id, and on success posts a CategoryDataEvent on the default EventBus for whoever
 * reloads the list. The edit icon opens AddClassifyActivity in edit mode with the category's
 * fields and the category object itself.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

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

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyInfoNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // ClassifyAdapter2.getItemType returns 0 for any row whose node level is not 1, so this
        // provider draws those rows.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_classify;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        ProductCategory category = (ProductCategory) baseNode;
        baseViewHolder.setGone(R.id.tv_node, true);
        List<ProductCategory> menuInfoList = category.getChild();
        // Arrow visibility uses getChild, the raw child list, so a null or empty list hides the
        // arrow.
        baseViewHolder.setGone(R.id.iv_arrow, menuInfoList == null || menuInfoList.size() <= 0);
        // The arrow is at 90 degrees when expanded and 0 when collapsed. ClassifyAdapter2 notifies
        // this row on each toggle, so the angle is refreshed.
        baseViewHolder.getView(R.id.iv_arrow).setRotation(category.isExpanded() ? 90F : 0F);
        baseViewHolder.setText(R.id.tv_name, category.getCategoryName());

        ImageView ivDelete = (ImageView) baseViewHolder.getView(R.id.iv_delete);
        // Listeners are set on each bind, so the closures capture the category now shown in this
        // recycled row.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setMessage("是否确认删除该分类？删除后列表数据将不可恢复");
                dialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure() {
                        ProductManageRequestParams params = new ProductManageRequestParams();
                        params.setCateId(category.getId());
                        params.setShopId("" + SP.getShopId());
                        RxUtils.applySchedulers(ServiceManager.getApiService().deleteProductCate(params)).subscribe(new RxObserver<String>() {
                            @Override
                            public void onSuccess(String loginResp) {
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
                intent.putExtra("categoryName", category.getCategoryName());
                intent.putExtra("type", "edit");
                intent.putExtra("parentId", category.getParentId());
                intent.putExtra("cateId", category.getId());
                // Passing the whole category as an extra needs ProductCategory to be Serializable
                // or Parcelable, because only those putExtra overloads accept an object.
                intent.putExtra("Extra_bean", category);
                getContext().startActivity(intent);
            }
        });
    }
}
