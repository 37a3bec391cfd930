/*
 * Lists broadband routers as rows showing name, online status and icon, and opens a router's main
 * screen on tap through GatewayModuleInterface. update takes a snapshot of the given routers and
 * applies it on the main thread. There the lazily created list is cleared, refilled and the whole
 * adapter redrawn. Binding reads routers by position with a bounds check, and every row uses the
 * single HyRouterViewHolder layout.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.smarthome.model.HyRouter;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表 宽带智能设备 的adapter
 */
public class HyRouterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInfalter;
    private Activity mContext;
    private List<HyRouter> mRouterList;

    public HyRouterAdapter(Activity context) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
    }

    /**
     * Returns null for any position outside the list; binding then leaves that row untouched.
     */
    private HyRouter getItem(int position) {
        if (position >= 0 && position < getRouterList().size()) {
            return getRouterList().get(position);
        }
        return null;
    }

    private List<HyRouter> getRouterList() {
        if (mRouterList == null) {
            mRouterList = new ArrayList<>();
        }
        return mRouterList;
    }


    @Override
    public int getItemCount() {
        return getRouterList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever creates this holder type.
        HyRouterViewHolder holder = (HyRouterViewHolder) viewHolder;
        final HyRouter router = getItem(position);
        if (router != null) {
            String name = router.getDesc();
            // A router with no description shows the default name string instead.
            if (TextUtils.isEmpty(name)) {
                name = mContext.getString(R.string.hardware_hy_router_default_name);
            }
            holder.nameText.setText(name);
            holder.statusText.setText(router.isConnected() ? R.string.hardware_online : R.string.hardware_offline);
            // Passes the router's AP device type as a string to the icon loader, with the default
            // router drawable as the placeholder.
            SmartHomeIcons.loadUrlWithPlaceholder(holder.routerIcon, String.valueOf(router.getApDeviceType()), R.drawable.hardware_hy_router_default);
            // Offline routers draw their name, status and icon at 20% opacity; connected ones draw
            // at full opacity.
            float alpha = router.isConnected() ? 1.f : 0.2f;
            holder.nameText.setAlpha(alpha);
            holder.statusText.setAlpha(alpha);
            holder.routerIcon.setAlpha(alpha);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the router screen for a result with request code 956, which comes
                    // back to mContext's onActivityResult along with the router's id and extended
                    // flag.
                    GatewayModuleInterface.getInstance().startRouterMainActivityForResult(mContext, router.getId(), router.isExtended(),  956);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInfalter.inflate(R.layout.hardware_list_item_hy_router, parent, false);
        return new HyRouterViewHolder(view);
    }

    /**
     * The copy is taken on the caller's thread, so later changes to the caller's list do not reach
     * the adapter; a null list throws here. Clearing, refilling and notifying all run together on
     * the main thread, where RecyclerView reads the data.
     */
    public void update(List<HyRouter> hyRouter) {
        final List<HyRouter> copy = new ArrayList<>(hyRouter);

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                getRouterList().clear();
                getRouterList().addAll(copy);
                notifyDataSetChanged();
            }
        });
    }

    public class HyRouterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView routerIcon;
        public ImageView clickIcon;
        public TextView statusText;

        public HyRouterViewHolder(View itemView) {
            super(itemView);
            routerIcon = itemView.findViewById(R.id.image_hy_router);
            clickIcon = itemView.findViewById(R.id.image_click);
            nameText = itemView.findViewById(R.id.text_hy_router_name);
            statusText = itemView.findViewById(R.id.text_hy_router_online_status);
        }
    }

}
