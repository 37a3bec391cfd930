/*
 * Demo activity whose only work on creation is to inflate the activity_trace_demo_main layout.
 */
package com.cmcc.tracesdk.demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.dorvonor.sme.assistant.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_demo_main);
    }
}
