/*
 * Shows the static activity_test layout and nothing else; it holds no state and handles no input.
 */
package cn.dorvonor.sme.assistant.page.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.dorvonor.sme.assistant.R;

public class TestActivity  extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
