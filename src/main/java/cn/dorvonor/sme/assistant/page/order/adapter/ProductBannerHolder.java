/*
 * Banner page holder that loads its image string into banner_iv through GlideUtils, passing the
 * application context rather than the item view's context.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import com.zhpan.bannerview.BaseViewHolder;

public class ProductBannerHolder extends BaseViewHolder<String> {

    public ProductBannerHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(String data, int position, int pageSize) {
        ImageView imageView = findView(R.id.banner_iv);
        GlideUtils.loadImage(BaseApplication.getAppContext(), data, imageView);

    }
}
