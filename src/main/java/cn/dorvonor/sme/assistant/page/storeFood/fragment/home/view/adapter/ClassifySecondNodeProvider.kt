/*
 * Renders a second-level product category row with edit and delete icons. Deleting first asks for
 * confirmation in a CommonDialog. It then calls the delete-category service with the category id
 * and the stored shop id. On success it only posts CategoryDataEvent, so the list changes only
 * through whatever subscribes to that event. Editing opens AddClassifyActivity in edit mode,
 * passing the category's fields and the whole bean as extras.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager
import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddClassifyActivity
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.CategoryDataEvent
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog
import cn.dorvonor.sme.assistant.utils.sp.SP
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class ClassifySecondNodeProvider() : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_classify

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val cateInfo = item as ProductCategory
        // Passing false to setGone makes the node label visible on every row this provider binds.
        holder.setGone(R.id.tv_node, false)
        holder.setText(R.id.tv_name, cateInfo.categoryName)
        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)
        // Both click listeners are set again on every bind, so a recycled row always acts on the
        // category it currently shows.
        ivDelete.setOnClickListener {
            showDeleteDialog(this, cateInfo, it)
        }
        val ivEdit = holder.getView<ImageView>(R.id.iv_edit)
        ivEdit.setOnClickListener {
            startEditCategory(this, cateInfo, it)
        }
    }

    private fun showDeleteDialog(
        classifySecondNodeProvider: ClassifySecondNodeProvider,
        cateInfo: ProductCategory,
        view: View
    ) {
        //弹出删除dialog
        CommonDialog(classifySecondNodeProvider.context).apply {
            setMessage("是否确认删除该分类？删除后列表数据将不可恢复")
            setOnClickSureListener {
                // Only the confirm button leads to the delete request; nothing is sent until the
                // user confirms.
                deleteCategory(cateInfo)
            }
            show()
        }
    }

    private fun deleteCategory(cateInfo: ProductCategory) {
        val params = ProductManageRequestParams()
        params.cateId = cateInfo.id
        params.shopId = SP.getShopId().toString()
        // Only the success path is handled here. The posted event carries no payload, so the
        // deleted category's id is not passed on to subscribers.
        RxUtils.schedule(ServiceManager.getService().deleteProductCate(params))
            .subscribe(object : RxObserver<String>() {
                override fun onSuccess(t: String?) {
                    EventBus.getDefault().post(CategoryDataEvent())
                }
            })
    }

    private fun startEditCategory(
        classifySecondNodeProvider: ClassifySecondNodeProvider,
        cateInfo: ProductCategory,
        view: View
    ) {
        val intent = Intent(classifySecondNodeProvider.context, AddClassifyActivity::class.java)
        intent.putExtra("categoryName", cateInfo.categoryName)
        intent.putExtra("type", "edit")
        intent.putExtra("parentId", cateInfo.parentId)
        intent.putExtra("cateId", cateInfo.id)
        // This putExtra overload compiles only because ProductCategory is Parcelable or
        // Serializable. The edit screen can read the single fields or the full object.
        intent.putExtra("Extra_bean", cateInfo)
        classifySecondNodeProvider.context.startActivity(intent)
    }
}
