/*
 * Holds a search row: setHintText fills its single text view, and a tap anywhere on the row is
 * forwarded to the listener given at construction, with a null check at click time.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class SearchViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;
    private View.OnClickListener mOnClickListener;

    public SearchViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        mOnClickListener = onClickListener;
        textView = (TextView) itemView.findViewById(R.id.tv_search_content);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    public void setHintText(String content) {
        textView.setText(content);
    }
}
