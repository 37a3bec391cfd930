/*
 * Shows QR code templates, each with its image loaded from a URL, the template name and its size
 * text, and opens a dialog with the image when it is tapped. The dialog is shown through the
 * adapter's context cast to FragmentActivity, so that context must be a FragmentActivity for the
 * tap to work.
 */
package cn.dorvonor.sme.assistant.adapter.ordering;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.QRCodeTemplateBean;
import cn.dorvonor.sme.assistant.page.dialog.ShowQRCodeDialog;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class QRCodeTemplateAdapter extends BaseQuickAdapter<QRCodeTemplateBean, BaseViewHolder> {


    public QRCodeTemplateAdapter() {
        super(R.layout.item_ordering_qr_code);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, QRCodeTemplateBean bean) {
        GlideUtils.loadImage(getContext() , bean.imageUrl , (ImageView)helper.getView(R.id.iv_qr_code )) ;

        helper.setText(R.id.tv_code_name, bean.templateName);
        // The size gets the 尺寸： label in front, so a sizeTxt of "10x10" shows "尺寸：10x10".
        helper.setText(R.id.tv_size, String.format("尺寸：%s", bean.sizeTxt));
        helper.getView(R.id.iv_qr_code).setOnClickListener(v-> {
            // Each tap creates a new dialog for this bean's imageUrl and shows it with an empty
            // tag.
            new ShowQRCodeDialog(bean.imageUrl).show(((FragmentActivity) getContext()).getSupportFragmentManager() ,"") ;

        });

    }
}
