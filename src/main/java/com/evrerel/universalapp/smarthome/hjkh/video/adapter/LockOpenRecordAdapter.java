/*
 * Fills one row of a lock's unlock history. BaseAdapter hands each LockOpenRecordEntity to onBind,
 * which reads the record's unlock time and unlock type code and sets the row's time text, title,
 * subtitle and icon. The type code picks one fixed layout: password and fingerprint unlocks show
 * the user's padded number, card, app and temporary-password unlocks hide the subtitle, and the
 * two illegal-attempt codes use the warning icon.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class LockOpenRecordAdapter extends BaseAdapter<LockOpenRecordEntity>{

    public LockOpenRecordAdapter(Context context, List<LockOpenRecordEntity> data, int layoutId) {
        super(context, data, layoutId);
    }


    /**
     * Keeps the part of the time string from its first space onward, space included, so "A B"
     * shows as " B". A string without a space is shown whole, and null or empty gives an empty
     * text.
     */
    private String transFormData(String data){

        if(TextUtils.isEmpty(data)){
            return "";
        }

        if(data.contains(" ")){
            int index = data.indexOf(" ");
            return data.substring(index, data.length());
        }else{
            return data;
        }

    }

    @Override
    public void onBind(BaseHolder holder, LockOpenRecordEntity data, int position) {

        TextView openTypeView = (TextView) holder.getView(R.id.tv_lock_open_type);
        ImageView openTypeSymbol = (ImageView) holder.getView(R.id.iv_lock_open_type);

        TextView openNameView = (TextView) holder.getView(R.id.tv_lock_open_name);
        TextView openTimeView = (TextView) holder.getView(R.id.tv_lock_open_time);
        openTimeView.setText(transFormData(data.getData().getUnlock_time()));

        // unlock type codes as reported by the lock
        switch (data.getData().getUnlock_type()) {
            // Codes 1 and 2 carry a user number, padded to three digits the same way as member
            // names: 4 shows as "004" and 15 as "015".
            case 1:
                openNameView.setVisibility(View.VISIBLE);
                int number = data.getData().getUser_number();
                if(number > 9){
                    openTypeView.setText(String.format("0%s", String.valueOf(number)));
                }else{
                    openTypeView.setText(String.format("00%s", String.valueOf(number)));
                }

                openNameView.setText("密码开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                break;
            case 2:
                openNameView.setVisibility(View.VISIBLE);
                int number2 = data.getData().getUser_number();
                if(number2 > 9){
                    openTypeView.setText(String.format("0%s", String.valueOf(number2)));
                }else{
                    openTypeView.setText(String.format("00%s", String.valueOf(number2)));
                }

                openNameView.setText("指纹开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                break;
            // Every branch sets the subtitle's visibility itself, because a recycled row may still
            // show the subtitle left by a password or fingerprint record.
            case 3:
                openNameView.setVisibility(View.GONE);
                openTypeView.setText("智能卡开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                break;
            case 4:
                openNameView.setVisibility(View.GONE);
                openTypeView.setText("app一键开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                break;
            // Code 6, a temporary-password unlock, is the only branch that uses the
            // temporary-unlock icon. Its case comes before 5 in the source, but case order has no
            // effect in a switch.
            case 6:
                openNameView.setVisibility(View.GONE);
                openTypeView.setText("临时密码开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_temp_unlock_msg);
                break;
            // Codes 5 and 7 both show the illegal-attempt title with the warning icon and differ
            // only in the subtitle, which names forced opening or repeated attempts.
            case 5:
                openNameView.setVisibility(View.VISIBLE);
                openTypeView.setText("非法尝试开锁");
                openNameView.setText("暴力开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_illegal_unlock_msg);
                break;
            case 7:
                openNameView.setVisibility(View.VISIBLE);
                openTypeView.setText("非法尝试开锁");
                openNameView.setText("多次尝试开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_illegal_unlock_msg);
                break;
            // Any other code, including 0 and anything above 7, falls back to an unknown-type
            // title with the normal icon.
            default:
                openNameView.setVisibility(View.GONE);
                openTypeView.setText("未知类型开锁");
                openTypeSymbol.setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                break;
        }
    }
}
