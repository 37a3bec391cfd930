/*
 * Shows setup guide tips in a RecyclerView, each with an optional image and a text that may carry
 * one highlighted, clickable range. The number of tips decides the shape. Exactly one tip inflates
 * a single-item layout and sizes its image from the screen. Two or more inflate one of two
 * multi-item layouts, chosen by adapterType. onBindViewHolder takes the image from a remote GIF
 * first, then from a drawable named by the tip, then from a remote path resolved through
 * ConfigUtil with picType. A click on the highlighted text goes to the optional fragment callback
 * and the item click listener.
 */
package com.evrerel.universalapp.smarthome.guide.xmlguide;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as passed, not copied; getItemCount, getItemViewType, onCreateViewHolder and binding
     * all read it, so a change to it shows only after a notify call.
     */
    private List<GuideTip> tips;
    private Context mContext;
    /**
     * Applied in dp units through COMPLEX_UNIT_DIP; constructors without a size keep 15.
     */
    private int textSize = 15;
    private int textGravity = Gravity.LEFT;
    /**
     * 1 selects the square image rules and the tip2 layout; any other value selects the wide image
     * ratio and the tip1 layout.
     */
    private int adapterType = 1;
    private String deviceTypeId;
    /**
     * View type codes returned by getItemViewType; holder creation itself branches on the list
     * size.
     */
    private static final int ITEMS = 2;
    private static final int ONE_ITEM = 1;
    /**
     * Prefix type passed to ConfigUtil.getImageUrl with each remote image path; only the
     * six-argument constructor changes it.
     */
    private String picType = SmartHomeConstant.SM_BIND;
    /**
     * Set only by the five-argument constructor with a callback; a click on a highlighted range
     * reports progressType together with the tip text view id.
     */
    private IAddProgress.FragmentCallback callback;
    private String progressType;
    private ItemClickListener listener;

    /**
     * The constructors differ only in which fields they set; every field a constructor leaves out
     * keeps its default from the declarations above.
     */
    public TipsAdapter(Context mContext, List<GuideTip> tips, int textSize, String deviceTypeId, int adapterType) {
        this.mContext = mContext;
        this.tips = tips;
        this.textSize = textSize;
        this.deviceTypeId = deviceTypeId;
        this.adapterType = adapterType;
    }


    public TipsAdapter(Context mContext, List<GuideTip> tips, int textSize, int textGravity, String deviceTypeId) {
        this.mContext = mContext;
        this.tips = tips;
        this.textSize = textSize;
        this.textGravity = textGravity;
        this.deviceTypeId = deviceTypeId;
    }

    public TipsAdapter(Context mContext, List<GuideTip> tips, int textSize, int textGravity, String deviceTypeId, int adapterType) {
        this.mContext = mContext;
        this.tips = tips;
        this.textSize = textSize;
        this.textGravity = textGravity;
        this.deviceTypeId = deviceTypeId;
        this.adapterType = adapterType;
    }

    public TipsAdapter(Context mContext, List<GuideTip> tips, int textSize, String deviceTypeId, int adapterType, String picType) {
        this.mContext = mContext;
        this.tips = tips;
        this.textSize = textSize;
        this.deviceTypeId = deviceTypeId;
        this.adapterType = adapterType;
        this.picType = picType;
    }


    public TipsAdapter(Context mContext, List<GuideTip> tips, int textSize, String deviceTypeId) {
        this.mContext = mContext;
        this.tips = tips;
        this.textSize = textSize;
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * The click span reads this field when it is clicked, not when it is bound, so a listener set
     * after binding still receives clicks.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public TipsAdapter(Context mContext, List<GuideTip> tips, String deviceTypeId) {
        this.mContext = mContext;
        this.tips = tips;
        this.deviceTypeId = deviceTypeId;
    }

    public TipsAdapter(Context mContext, List<GuideTip> tips, String deviceTypeId, IAddProgress.FragmentCallback callback, String progressType) {
        this.mContext = mContext;
        this.tips = tips;
        this.deviceTypeId = deviceTypeId;
        this.callback = callback;
        this.progressType = progressType;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ONE_ITEM only for exactly one tip; an empty or null list and any longer list give ITEMS.
        if (tips != null && tips.size() == 1) {
            return ONE_ITEM;
        }
        return ITEMS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView textView;
        ImageView imageView;
        LinearLayout layout;
        // The holder class, fixed when the holder was created, selects which fields to read; both
        // holders expose the same three views.
        if (holder instanceof SingleItemHolder) {
            SingleItemHolder singleItemHolder = (SingleItemHolder) holder;
            textView = singleItemHolder.textView;
            imageView = singleItemHolder.imageView;
            layout = singleItemHolder.layout;
        } else {
            MultiItemHolder multiItemHolder = (MultiItemHolder) holder;
            textView = multiItemHolder.textView;
            imageView = multiItemHolder.imageView;
            layout = multiItemHolder.layout;
        }
        if (textView != null && imageView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setGravity(textGravity);
            // Made visible on each bind because the branches below may hide it, and a recycled
            // view could still be hidden from an earlier item.
            imageView.setVisibility(View.VISIBLE);
            // Single tip: with a 1080x2340 px screen at density 3, limitSize is 2340-1350=990 and
            // itemSize is 1080-72=1008. Type 1 takes 990, because 1008>=990 and 990>0, giving a
            // 990 px square.
            if (tips.size() == 1) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                int height = DensityUtil.getScreenHeight(mContext);
                int limitSize = height - DensityUtil.dip2px(mContext, 450);

                int width = DensityUtil.getScreenWidth(mContext);
                int itemSize = width - DensityUtil.dip2px(mContext, 24);

                if (adapterType == 1) {
                    if (itemSize >= limitSize && limitSize > 0) {
                        lp.height = limitSize;
                        lp.width = limitSize;
                    } else {
                        lp.width = itemSize;
                        lp.height = itemSize;
                    }
                } else {
                    lp.width = itemSize;
                    lp.height = (itemSize * 498) / 1053;
                }
                Logger2.getLogger("TipAdapter").debug("jdoe width=" + lp.width + ";height=" + lp.height);
                imageView.setLayoutParams(lp);
            } else {
                // Only type 1 resizes images in a multi-item list; other types keep the size set
                // by their layout.
                if (adapterType == 1) {
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();

                    int height = DensityUtil.getScreenHeight(mContext);
                    int limitSize = height - DensityUtil.dip2px(mContext, 450);

                    // In a multi-item list of type 1, the image is a square of min(325dp,
                    // limitSize), or of 325dp when limitSize is not positive. At density 3 this
                    // is min(975, 990) = 975 px.
                    int minSize = DensityUtil.dip2px(mContext, 325);
                    if (minSize < limitSize || limitSize <= 0) {
                        lp.width = minSize;
                        lp.height = minSize;
                    } else {
                        lp.height = limitSize;
                        lp.width = limitSize;
                    }
                }

            }


            // Order of image sources: a GIF URL wins; otherwise a local drawable name; otherwise a
            // remote path; with none of them the image is hidden.
            if (TextUtils.isEmpty(tips.get(position).getImageHttpGif())) {
                if (!TextUtils.isEmpty(tips.get(position).getImageUrl())) {
                    // getIdentifier returns 0 when no drawable with that name exists in the
                    // package, which sends the tip to the hidden-image branch.
                    int resId = mContext.getResources().getIdentifier(tips.get(position).getImageUrl(),
                            "drawable", "com.evrerel.universalapp");
                    if (resId > 0) {
                        // Clearing Glide first stops a pending remote load, started for an earlier
                        // item on this recycled view, from replacing the local drawable.
                        Glide.with(mContext).clear(imageView);
                        imageView.setImageResource(resId);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                } else {

                    if (!TextUtils.isEmpty(tips.get(position).getImageHttpUrl())) { //线上配置图片
                        String picUrl = ConfigUtil.getImageUrl(mContext, picType, tips.get(position).getImageHttpUrl());
                        if (!TextUtils.isEmpty(picUrl)) {
                            Logger2.getLogger("TipAdapter").debug("jdoe picUrl="+picUrl);
                            picUrl = picUrl.replace("legacy-host.example", "current-host.example");
                            // The signature is today's date, so a cached copy from an earlier day
                            // no longer matches and is fetched again, while loads within one day
                            // reuse the cache.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            RequestOptions options = new RequestOptions();
                            // The placeholder and error drawables are the same color, so the area
                            // keeps its size while loading and after a failed load.
                            options.fitCenter().placeholder(R.color.hardware_cor2).error(R.color.hardware_cor2).signature(new ObjectKey(sdf.format(new Date(System.currentTimeMillis()))));
                            Glide.with(mContext)
                                    .load(picUrl)
                                    .transition(DrawableTransitionOptions.withCrossFade(500))
                                    .apply(options).into(imageView);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }


                }
            } else {
                String picGifUrl = tips.get(position).getImageHttpGif();
                picGifUrl = picGifUrl.replace("legacy-host.example", "current-host.example");
                // The GIF path uses no placeholder, signature or transition, so it relies on
                // Glide's default caching.
                Glide.with(mContext).asGif().load(picGifUrl).into(imageView);
            }


            // The text is shown only when it still has characters after trimming; a blank tip
            // hides the text view.
            if (!TextUtils.isEmpty(tips.get(position).getMainTips()) && !TextUtils.isEmpty(tips.get(position).getMainTips().trim())) {
                textView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(tips.get( position).getHighLightPosition())) {
                    try {
                        // Turns each literal backslash-n pair from the tip data into a real line
                        // break before spans are placed.
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(tips.get( position).getMainTips().replace("\\n", "\n"));
                        // Expects "start-end", for example "3-7", which splits into ["3","7"]; any
                        // other number of parts falls through to the plain text.
                        final List<String> highLightPos = Arrays.asList(tips.get( position).getHighLightPosition().split("-"));

                        if (highLightPos.size() == 2) { //只取首尾两个角标
                            // The end index is checked against the raw tip text; a start above the
                            // end, a negative value or a non-number throws and is caught below.
                            if (tips.get( position).getMainTips().length() >= Integer.parseInt(highLightPos.get(1))) {
                                spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hardware_color_primary)),
                                        Integer.parseInt(highLightPos.get(0)), Integer.parseInt(highLightPos.get(1)),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                final TextView finalTextView = textView;
                                final int finalPosition = position;
                                // The anonymous span captures the text view and bind position; it
                                // reads callback and listener only when clicked.
                                spanBuilder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {

                                        if (callback != null) {
                                            callback.onFragmentUIClicked(progressType, R.id.tv_guide_tip);
                                        }
                                        if (listener != null) {
                                            listener.onItemClick(finalTextView, finalPosition, "");
                                        }

                                    }

                                }, Integer.parseInt(highLightPos.get(0)), Integer.parseInt(highLightPos.get(1)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // ClickableSpan receives touches only when the TextView has a link
                                // movement method.
                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                                textView.setText(spanBuilder);
                                // Returning here keeps the plain setText below from replacing the
                                // spanned text.
                                return;
                            }
                        }
                        // When a span is set, binding ends above; otherwise the plain text
                        // below is shown.
                    } catch (Exception e) {
                        // malformed highlight range: fall back to the plain text below
                    }
                }
                textView.setText(tips.get( position).getMainTips().replace("\\n", "\n"));
            } else {
                textView.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (tips != null) {

            if (tips.size() == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.hardware_one_item_guide_tip, parent, false);
                return new SingleItemHolder(view);
            } else if (tips.size() > 1) {
                // adapterType 1 uses the tip2 layout, whose image the bind step sizes to a square;
                // other types use tip1.
                if (adapterType == 1) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_guide_tip2, parent, false);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_guide_tip1, parent, false);
                }
                return new MultiItemHolder(view);

            }
            return null;
        }

        return null;
    }


    /**
     * Both holder classes look up the same three view ids; they differ only in type, which drives
     * the branch in onBindViewHolder.
     */
    public class MultiItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public LinearLayout layout;

        public MultiItemHolder(View view) {
            super(view);
            // findViewById returns null when the inflated layout lacks an id, and binding then
            // skips all work for this holder.
            imageView = (ImageView) view.findViewById(R.id.iv_guide_tip);
            textView = (TextView) view.findViewById(R.id.tv_guide_tip);
            layout = (LinearLayout) view.findViewById(R.id.ll_tip);
        }
    }

    public class SingleItemHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textView;
        public LinearLayout layout;

        public SingleItemHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_guide_tip);
            textView = (TextView) view.findViewById(R.id.tv_guide_tip);
            layout = (LinearLayout) view.findViewById(R.id.ll_tip);
        }
    }
}
