/*
 * Renders a row of entries, each showing a TitleData's parent name. onBindView marks every entry
 * selected except the last, so the last entry looks different from those before it. This depends
 * on getData holding the full list, so when items are added, the entry that used to be last must
 * be bound again to update its state.
 */
package cn.dorvonor.sme.assistant.adapter.belvilor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.base.AppAdapter;
import com.belvilor.basemodule.base.BaseAdapter;
import com.belvilor.http.protocol.adapterbean.TitleData;

public final class DeviceTitleAdapter extends AppAdapter<TitleData> {
    @NonNull
    @Override
    public DeviceTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DeviceTitleAdapter.ViewHolder();
    }

    public DeviceTitleAdapter(Context context) {
        super(context);
    }

    public final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        public TextView statusText = findViewById(R.id.tv_status_text);

        private ViewHolder() {
            super(R.layout.title_item);
        }

        @Override
        public void onBindView(int position) {
            String name = getItem(position).getParentName();
            statusText.setText(name);

            // For example, with three items positions 0 and 1 are selected and position 2 is not;
            // a single item is never selected.
            if (position == getData().size() - 1) {
                statusText.setSelected(false);
            } else {
                statusText.setSelected(true);
            }
        }
    }
}
