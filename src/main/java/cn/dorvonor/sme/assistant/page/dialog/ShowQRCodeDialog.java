/*
 * Shows an image loaded from a URL in a dialog fragment with a close icon. The URL travels in the
 * fragment arguments, so an instance the system re-creates through the no-argument constructor
 * still finds it in onCreate. onCreate runs before onCreateView, which loads the image.
 */
package cn.dorvonor.sme.assistant.page.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.databinding.DialogShowQrCodeBinding;
import cn.dorvonor.sme.assistant.page.order.dialog.BaseDialogFragment;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;

public class ShowQRCodeDialog extends BaseDialogFragment {

    public DialogShowQrCodeBinding binding;
    private String imageUrl;

    public ShowQRCodeDialog(String imageUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public ShowQRCodeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the no-argument constructor was used without setting
        // arguments; a missing key yields null.
        imageUrl = requireArguments().getString("imageUrl");
    }

    private void initView() {
        GlideUtils.loadImage(getContext(), imageUrl, binding.ivCode);
        binding.ivClose.setOnClickListener(view -> dismiss());
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DialogShowQrCodeBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }
}
