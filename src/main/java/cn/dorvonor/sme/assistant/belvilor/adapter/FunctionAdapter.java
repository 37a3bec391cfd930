/*
 * Shows a list of FunItemBean entries as buttons: onCreateViewHolder builds a MyViewHolder for
 * every view type, and its onBindView labels the holder's button with the bound item's function
 * name.
 */
package cn.dorvonor.sme.assistant.belvilor.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.FunItemBean;

import com.belvilor.basemodule.base.AppAdapter;
import com.belvilor.basemodule.base.BaseAdapter;

public class FunctionAdapter extends AppAdapter<FunItemBean> {
    public FunctionAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public  BaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder();
    }




    /**
     * Inflates the item layout once per holder and caches the button, so binding only has to
     * change its text.
     */
    public class MyViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        public AppCompatButton button;



        public MyViewHolder() {
            super(R.layout.adapter_function_view);
            button=findViewById(R.id.btn_function_item);
        }

        @Override
        public void onBindView(int position) {
          // The item is read from the outer adapter's data at bind time, so a recycled holder
          // shows the entry at the position it is being bound to.
          FunItemBean item= getItem(position);
          button.setText(item.getFunName());
        }

    }



}
