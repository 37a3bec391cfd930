/*
 * Lists feed groups, each with its group name, a line of its feeding names, and edit and delete
 * icons. Delete taps go to the registered onDeleteListener; edit taps open
 * CreateFeedGroupActivity, passing the group's id, its name and the whole FeedInfo as intent
 * extras.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedManageResp;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FeedAdapter extends BaseQuickAdapter<FeedManageResp.FeedInfo, BaseViewHolder> {
    public FeedAdapter(int layoutReposourceId) {
        super(layoutReposourceId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, FeedManageResp.FeedInfo feedInfo) {
        baseViewHolder.setText(R.id.tv_title, feedInfo.group_name);
        List<FeedManageResp.FeedInfo.ListContent> feeding_list = feedInfo.feeding_list;
        // The size check guarantees at least one name before the description is built; otherwise
        // the line is hidden.
        if (StringUtils.isNotEmpty(feeding_list) && feeding_list.size() > 0) {
            baseViewHolder.getView(R.id.tv_des).setVisibility(View.VISIBLE);
            StringBuilder title = new StringBuilder();
            for (int i = 0; i < feeding_list.size(); i++) {
                String name = feeding_list.get(i).name;
                // The separator goes after every name but the last: ["a", "b", "c"] gives "a、b、c".
                if (feeding_list.size() != (i + 1)) {
                    name = name + "、";
                }
                title.append(name);
            }
            baseViewHolder.setText(R.id.tv_des, title.toString());

        } else {

            // GONE rather than blank text, so a group without feedings leaves no empty line.
            baseViewHolder.getView(R.id.tv_des).setVisibility(View.GONE);

        }

        baseViewHolder.getView(R.id.iv_delete).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onClickDelete(feedInfo);
            }
        });

        baseViewHolder.getView(R.id.iv_edit).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), CreateFeedGroupActivity.class);
                String group_id = feedInfo.id;
                String group_name = feedInfo.group_name;
                intent.putExtra("group_id",group_id);
                intent.putExtra("group_name",group_name);
                // Passing the whole FeedInfo requires it to be Serializable or Parcelable, since
                // only those putExtra overloads accept such an object.
                intent.putExtra("feedInfo", feedInfo);
                getContext().startActivity(intent);
            }
        });

    }

    //删除接口
    public interface onDeleteListener {
        void onClickDelete(FeedManageResp.FeedInfo unionListInfo);
    }

    public FeedAdapter.onDeleteListener onDeleteListener;

    public void setOnDeleteListener(FeedAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
