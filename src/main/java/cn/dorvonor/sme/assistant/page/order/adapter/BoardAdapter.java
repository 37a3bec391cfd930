/*
 * Renders one tile per BlockInfo in a RecyclerView and opens a dialog when a tile is tapped.
 * onBindViewHolder first checks the block status. Status 0 draws a white empty tile. Otherwise the
 * last entry of the block's open list sets the tile colour, the amount text and the tap action;
 * with no open entries, status 5 gives a purple locked tile and any other status a plain white
 * one. Each tap builds request params from the BlockInfo and OpenInfo and shows EmptyTableDialog,
 * AddOrClearDialog or AddOrChangeDialog through the FragmentManager passed to the constructor.
 * mContext is set in getViewHolder, so binding needs a holder to have been created first.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.BlockInfo;
import cn.dorvonor.sme.assistant.page.order.bean.OpenInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.OpenRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.TableRequestParams;
import cn.dorvonor.sme.assistant.page.order.dialog.AddOrChangeDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.AddOrClearDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.EmptyTableDialog;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BoardAdapter extends BaseRecyclerAdapter<BlockInfo> {
    /**
     * Context of the parent RecyclerView, taken when a holder is created and used for colour and
     * string lookups while binding.
     */
    private Context mContext;
    /**
     * FragmentManager that shows every dialog opened from a tile.
     */
    private FragmentManager manager;

    public BoardAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view) {
        // The constructor takes no Context, so the parent's Context is captured here before any
        // bind runs.
        this.mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so the click listeners created below can still read this block after binding
        // returns.
        final BlockInfo info = mList.get(position);
        viewHolder.nameView.setText(StringUtils.defaultIfEmpty(info.getBlockName()));
        // The number badge shows only for a positive lockId, for example 3 shows it and 0 hides
        // it. INVISIBLE keeps its space in the layout.
        viewHolder.numberView.setVisibility(info.getLockId() > 0 ? View.VISIBLE : View.INVISIBLE);
        int status = info.getStatus();
        // Colour, typeface and visibility are all set explicitly here because a recycled holder
        // may still carry the styling of another status.
        if (0 == status) {//空桌
            viewHolder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.col_333333));
            viewHolder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_radius5_white);
            viewHolder.vipView.setVisibility(View.INVISIBLE);
            viewHolder.pushFoodView.setVisibility(View.INVISIBLE);
            viewHolder.amountView.setText("空桌");
            viewHolder.amountView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.amountView.setTextColor(ContextCompat.getColor(mContext, R.color.col_333333));
            // Tapping an empty table opens the open-or-reserve dialog built from the block alone.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//空桌开台或预约开台
                    showEmptyTableDialog(info);
                }
            });
        } else {//非空桌
            final List<OpenInfo> open = info.getOpen();
            if (null != open && open.size() > 0) {
                for (int i = 0; i < open.size(); i++) {
                    OpenInfo od = open.get(i);
                    boolean blockLock = null != od && od.getLockId().intValue() > 0;
                    if (blockLock) {
                        break;
                    }
                }
                viewHolder.numberView.setBackgroundResource(R.drawable.bg_rectangle_red);
                // Only the last open record drives the tile. With three records, index 2 decides
                // the colour, the amount and the click action.
                final OpenInfo openInfo = open.get(open.size() - 1);
                // If the last record is null, only the push-food marker is hidden and no click
                // listener is set in this path.
                if (null != openInfo) {
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    viewHolder.amountView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                    Double orderAmount = openInfo.getOrderAmount();

                    new DecimalFormat("#.00").format(orderAmount);
                    // The "0.00" pattern always gives at least one integer digit and two decimals,
                    // so 5.5 becomes "5.50" and 0.3 becomes "0.30".
                    String amountFormat = new DecimalFormat("0.00").format(orderAmount);
                    // Gives for example "¥5.50". Record statuses 1, 4 and 5 below replace this
                    // text with a label.
                    viewHolder.amountView.setText(String.format("¥%s", amountFormat));
                    // The VIP and push-food markers start hidden. Only record status 3 shows
                    // push-food.
                    viewHolder.vipView.setVisibility(View.INVISIBLE);
                    viewHolder.pushFoodView.setVisibility(View.INVISIBLE);
                    // The style comes from the open record's own status, not from the block's
                    // status.
                    int statusType = openInfo.getStatus();
                    switch (statusType) {
                        // Record status 0 uses a white background with a dark name, like an empty
                        // table, and keeps the amount text.
                        case 0: {
                            viewHolder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.col_333333));
                            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_radius5_white);
                            break;
                        }

                        // Deep yellow tile. The amount is replaced by the wait_order string.
                        case 1: {//待下单
                            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_deep_yellow);
                            viewHolder.amountView.setText(StringUtils.defaultIfEmpty(
                                    mContext.getResources().getString(R.string.wait_order)));
                            break;
                        }
                        // Blue tile, and the formatted amount stays.
                        case 2: {
                            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
                            break;
                        }
                        case 3: {//已下单
                            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_red);
                            viewHolder.pushFoodView.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 4: {//待清台
                            viewHolder.amountView.setText(StringUtils.defaultIfEmpty(
                                    mContext.getResources().getString(R.string.wait_clear)));
                            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_yellow);
                            break;
                        }
                        case 5: {//已锁定
                            viewHolder.amountView.setText(StringUtils.defaultIfEmpty(
                                    mContext.getResources().getString(R.string.already_lock)));
                            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_purple);
                            break;
                        }
                        // Any other record status is drawn blue, like status 2, but the click
                        // listener below does nothing for it.
                        default: {
                            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_blue);
                            break;
                        }
                    }

                    // The status is read again when the tap happens, so a change on this same
                    // OpenInfo object takes effect without a rebind.
                    viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int status = openInfo.getStatus();
                            switch (status) {
                                // A record with status 0 behaves like an empty table.
                                case 0: {
                                    showEmptyTableDialog(info);
                                    break;
                                }
                                case 1:
                                case 4:
                                case 5: {//待下单、待清台、已锁定
                                    // For statuses 1, 4 and 5 the params carry ids, people count,
                                    // member and order, but no area name, remark or amount. They
                                    // go to AddOrClearDialog tagged "clearTable".
                                    TableRequestParams params = new TableRequestParams();
                                    params.setBlockName(info.getBlockName());
                                    params.setShopId(info.getShopId());
                                    params.setAreaBlockId(info.getId());
                                    params.setMerchantId(info.getMerchantId());
                                    params.setBlockOpenId(openInfo.getId());
                                    params.setStatus(openInfo.getStatus());
                                    params.setAreaId(info.getAreaId());
                                    params.setPeopleCount(openInfo.getPeopleCount());
                                    params.setMemberInfoId(openInfo.getMemberInfoId());
                                    params.setOrderId(openInfo.getOrderId());
                                    new AddOrClearDialog(params).show(manager, "clearTable");
                                    break;
                                }
                                case 2:
                                case 3: {
                                    // Statuses 2 and 3 also pass the area name, remark and order
                                    // amount, and open AddOrChangeDialog tagged "addDish".
                                    TableRequestParams params = new TableRequestParams();
                                    params.setBlockName(info.getBlockName());
                                    params.setShopId(info.getShopId());
                                    params.setAreaBlockId(info.getId());
                                    params.setMerchantId(info.getMerchantId());
                                    params.setBlockOpenId(openInfo.getId());
                                    params.setStatus(openInfo.getStatus());
                                    params.setAreaId(info.getAreaId());
                                    params.setAreaName(info.getAreaName());
                                    params.setPeopleCount(openInfo.getPeopleCount());
                                    params.setMemberInfoId(openInfo.getMemberInfoId());
                                    params.setOrderId(openInfo.getOrderId());
                                    params.setRemark(openInfo.getRemark());
                                    params.setOrderAmount(openInfo.getOrderAmount());
                                    new AddOrChangeDialog(params).show(manager, "addDish");
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    viewHolder.pushFoodView.setVisibility(View.INVISIBLE);
                }
                // Return so the listener further down, used for blocks without open records, does
                // not replace the one just set.
                return;
            } else if (5 == status) {//已锁定
                viewHolder.amountView.setText(StringUtils.defaultIfEmpty(
                        mContext.getResources().getString(R.string.already_lock)));
                viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_purple);
                viewHolder.pushFoodView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.col_333333));
                viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_rectangle_radius5_white);
                viewHolder.amountView.setText("");
                viewHolder.vipView.setVisibility(View.INVISIBLE);
                viewHolder.pushFoodView.setVisibility(View.INVISIBLE);
                viewHolder.numberView.setBackgroundResource(R.color.white);
            }

            // The block status used inside this listener is the value read at bind time, not at
            // click time.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (5 == status) {
                        // For a locked block the params carry the block's lockId and a fixed
                        // status 5. This AddOrClearDialog constructor also receives the manager.
                        TableRequestParams params = new TableRequestParams();
                        params.setBlockName(info.getBlockName());
                        params.setShopId(info.getShopId());
                        params.setAreaBlockId(info.getId());
                        params.setLockId(info.getLockId());
                        params.setMerchantId(info.getMerchantId());
                        params.setStatus(5);
                        params.setAreaId(info.getAreaId());
                        new AddOrClearDialog(params, manager).show(manager, "clearTable");
                    } else {
                        // Every other case here is handled as an empty table.
                        showEmptyTableDialog(info);
                    }
                }
            });
        }
    }

    @Override
    public int getLayout(int viewType) {
        // All view types inflate the same board tile layout.
        return R.layout.item_board;
    }

    /**
     * 空桌、预约
     *
     * @param info block
     */
    private void showEmptyTableDialog(BlockInfo info) {
        // Params are built from the block only. blockOpenId is set to the block's own id, and the
        // block's unfinished reservations are passed along for the reservation option.
        OpenRequestParams params = new OpenRequestParams();
        params.setBlockName(info.getBlockName());
        params.setAreaBlockId(info.getId());
        params.setMerchantId(info.getMerchantId());
        params.setShopId(info.getShopId());
        params.setAreaId(info.getAreaId());
        params.setReserveInfo(info.getUnfinishedReserveList());
        params.setBlockOpenId(info.getId());
        new EmptyTableDialog(params).show(manager, "emptyTable");
    }

    /**
     * Looks up the tile's six views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;//台名
        /**
         * Lock badge. Binding switches its visibility by lockId and its background between red and
         * white.
         */
        public TextView numberView;
        public TextView amountView;//消费金额
        public TextView vipView;//VIP
        public TextView pushFoodView;//催菜
        /**
         * Root of the tile. It carries the status background and is the click target.
         */
        public ConstraintLayout contentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.cl);
            nameView = itemView.findViewById(R.id.tv_name);
            amountView = itemView.findViewById(R.id.tv_amount);
            numberView = itemView.findViewById(R.id.tv_number);
            vipView = itemView.findViewById(R.id.tv_vip);
            pushFoodView = itemView.findViewById(R.id.tv_push_food);
        }
    }

}
