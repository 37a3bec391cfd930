/*
 * Demo screen that shows a list of string maps in a ListView, binding each map's "raw" and "proxy"
 * values to the two text views of the item layout.
 */
package com.cmcc.tracesdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraceListActivity extends Activity {

    public ListView mListView;
    public SimpleAdapter mAdapter;
    public List<Map<String, String>> mListData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_list);
        mListView = (ListView) findViewById(R.id.trace_list);
        // mListData is set at declaration, so this branch fails only if a caller sets the public
        // field to null; a short toast is then shown instead of the list.
        if (mListData != null) {
            // The key and id arrays pair by position: "raw" fills raw_text and "proxy" fills
            // proxy_text.
            mAdapter = new SimpleAdapter(TraceListActivity.this, mListData,
                    R.layout.item_trace_list,
                    new String[]{"raw", "proxy"},
                    new int[]{R.id.raw_text, R.id.proxy_text});
            mListView.setAdapter(mAdapter);
        } else {
            Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
        }
    }
}
