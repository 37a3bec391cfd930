/*
 * Builds the shop-id, user-name and password login form. It inflates the view binding and
 * pre-fills shop id, user name and the remember checkbox from credentials read through MMKVUtils.
 * It then wires two controls: the forgot-password text opens a web page at
 * Config.forgetPasswordUrl, and the toggle switches the password field between masked and plain
 * text. Entered values stay in the views, and no login request is sent here.
 */
package cn.dorvonor.sme.assistant.page.login.loginFragment;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.bean.UserNameAndPassword;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityLoginBinding;
import cn.dorvonor.sme.assistant.databinding.FragmentNameLoginBinding;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

public class NameLoginFragment extends Fragment {
    private FragmentNameLoginBinding nameBing;
    private EditText password;
    private CheckBox toggleBtn;
    private ActivityLoginBinding loginBinding;

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        nameBing = FragmentNameLoginBinding.inflate(inflater, container, false);
        loginBinding = ActivityLoginBinding.inflate(inflater, container, false);
        FrameLayout root = nameBing.getRoot();


        // A null result means nothing was saved, so every field keeps its layout default.
        UserNameAndPassword userNameAndPassword = MMKVUtils.getUserNameAndPassword();
        if (userNameAndPassword != null) {
            nameBing.mShopId.setText(userNameAndPassword.getShopId());
            nameBing.xloginPhoneNumber.setText(userNameAndPassword.getUserName());
            boolean select = userNameAndPassword.getSelect();
            nameBing.checkBoxRemember.setChecked(select);
            // The password is restored only when the saved select flag is true; otherwise shop id
            // and user name are filled but the password stays blank.
            if (select) {
                nameBing.mpassword.setText(userNameAndPassword.getPassWord());
            }
        }
        toggleBtn = nameBing.togglePwd;
        nameBing.forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the text is tapped.
                BaseWebActivity.start(requireContext(), Config.forgetPasswordUrl);
            }
        });
        // Called before the listener is attached, so it fires no callback and the toggle starts
        // unchecked.
        toggleBtn.setChecked(false);
        toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                password = nameBing.mpassword;
                // Same value as the isChecked argument: checked shows the text through
                // HideReturnsTransformationMethod, and unchecked masks it again with
                // PasswordTransformationMethod.
                if (toggleBtn.isChecked()) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        return root;
    }
}
