/*
 * Binds market list rows. Each item is cast to MarketManger.ListBean, its title goes into a text
 * view, and its image URL is loaded into an image view through GlideUtils using the context taken
 * from a row view.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.bean.MarketManger;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;

public class MarketAdapter extends BaseRecyclerAdapter {

  /**
   * Reassigned from each new row view in getViewHolder and used for every image load in
   * onBindViewHolder.
   */
  private Context context;

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;

    public ViewHolder(@NonNull @NotNull View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.iv_imageView);
      titleView = itemView.findViewById(R.id.tv_title);
    }
  }


  @Override
  public int getLayout(int viewType) {
    return R.layout.item_market;
  }


  @Override
  public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View itemView) {
    context = itemView.getContext();
    return new MarketAdapter.ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // The cast requires every item held by the base adapter to be a MarketManger.ListBean; any
    // other type throws ClassCastException.
    MarketManger.ListBean bean = (MarketManger.ListBean) getItem(position);
    // The cast holds because getViewHolder only creates this ViewHolder type.
    MarketAdapter.ViewHolder marketHolder = (MarketAdapter.ViewHolder) holder;
    marketHolder.titleView.setText(bean.getTitle());
    GlideUtils.loadImage(context, bean.getImgUrl(), marketHolder.imageView);
  }
}
