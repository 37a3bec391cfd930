/*
 * Shows questionnaire options as rows with a description and a check box, with a divider under
 * every row except the last. The caller's option list is kept as it is, and each bind copies the
 * option's selected flag onto the check box. A click on the check box reports only the row
 * position to the listener. The adapter itself never changes the options, so the listener must
 * update the selected flag and refresh the list, or the box goes back to the stored state on the
 * next bind.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraQuesModel;

import java.util.List;

public class CameraQuestionnaireAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<CameraQuesModel.DataBean.OptionBean> cameraQuesModel;
    private OnQuestionnaireItemClickListener onItemClick;

    /**
     * The list is stored by reference, so later changes to it appear once the caller notifies the
     * adapter.
     */
    public CameraQuestionnaireAdapter(List<CameraQuesModel.DataBean.OptionBean> cameraQuesModel, Context context) {
        this.cameraQuesModel = cameraQuesModel;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cameraQuesModel != null ? cameraQuesModel.size() : 0;
    }

    public void setOnItemClick(OnQuestionnaireItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        QuesHolder quesHolder = (QuesHolder) holder;
        // Positions are assumed to lie within the list, since getItemCount reports its size; a
        // null list gives zero rows.
        final CameraQuesModel.DataBean.OptionBean item = cameraQuesModel.get(position);

        if (item.isSelect()) {
            quesHolder.quesCheck.setChecked(true);
        } else {
            quesHolder.quesCheck.setChecked(false);
        }

        //最后一个item的分割线去掉
        if (position == cameraQuesModel.size() - 1) {
            quesHolder.view.setVisibility(View.GONE);
        } else {
            quesHolder.view.setVisibility(View.VISIBLE);
        }

        quesHolder.tvQues.setText(item.getDesc());//设置问卷描述信息
        //绑定监听
        quesHolder.quesCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives clicks.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_camera_ques_adapter, parent, false);
        return new QuesHolder(view);
    }


    //自定义ViewHolder
    public class QuesHolder extends RecyclerView.ViewHolder {

        private TextView tvQues;
        private CheckBox quesCheck;
        private View view;

        public QuesHolder(@NonNull View itemView) {
            super(itemView);
            tvQues= itemView.findViewById(R.id.tv_ques);
            quesCheck = itemView.findViewById(R.id.ques_check);
            view = itemView.findViewById(R.id.view);
        }
    }

    //定义回调接口
    public interface OnQuestionnaireItemClickListener {
        void onItemClick(int position);
    }

}
