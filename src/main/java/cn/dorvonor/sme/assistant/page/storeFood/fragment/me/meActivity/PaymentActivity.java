/*
 * Lets the user choose the payment mode, 1 or 2, stored locally through SP under PAYMENT_MODE_KEY
 * with no server call.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityPaymentBinding;
import cn.dorvonor.sme.assistant.utils.sp.SP;

public class PaymentActivity extends BaseActivity {
    private final int RAPIDLY = 1;
    private final int STABLE = 2;
    private ActivityPaymentBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("收款模式");

        // A missing key reads as 1, so the first option is checked by default; a stored value
        // other than 1 or 2 checks neither.
        int paymentMode = SP.getInstance().getInt(SP.PAYMENT_MODE_KEY, 1);
        switch (paymentMode){
            case RAPIDLY: binding.rapidlyMode.setChecked(true); break;
            case STABLE: binding.stableMode.setChecked(true); break;
        }
        binding.rapidlyMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click writes the mode at once, with no confirm step.
                SP.getInstance().putInt(SP.PAYMENT_MODE_KEY,RAPIDLY);
            }
        });
        binding.stableMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SP.getInstance().putInt(SP.PAYMENT_MODE_KEY,STABLE);
            }
        });
    }
}
