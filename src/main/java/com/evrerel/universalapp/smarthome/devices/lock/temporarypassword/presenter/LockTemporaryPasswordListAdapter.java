/*
 * Shows a lock's temporary passwords in a RecyclerView with sticky section headers, with usable
 * passwords grouped before unusable ones. updateDate copies and sorts the caller's list, then
 * posts a full refresh to the main thread. getItemCount, getItemViewType and getHeaderId all read
 * that one sorted list, so each header group stays contiguous. An empty list yields a single
 * empty-state row whose add button calls the registered PasswordItemAction. Tapping a usable row
 * asks the presenter to send that password; a long press opens a confirm dialog that asks the
 * presenter to remove it and toasts the result or error message.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.SectionHeaderAdapter;
import com.evrerel.universalapp.smarthome.internal.common.lock.password.TemporaryPasswordUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LockTemporaryPasswordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SectionHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * View type for a real password row; any other type is treated as the empty-state row by both
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM_TYPE_PASSWORD = 1;
    /**
     * 没有临时密码
     */
    private static final int ITEM_TYPE_EMPTY = 2;

    private Context mContext;
    /**
     * Target of row actions: tapping a usable row calls sendPassword, and confirming the
     * long-press dialog calls removePassword.
     */
    private TemporaryPasswordPresenter mPresenter;
    private LockTemporaryPasswordConfig mPasswordConfig;

    /**
     * 头列表
     */
    private Map<Integer, String> mHeaderList;

    /**
     * 临时密码列表
     */
    private List<LockTemporaryPassword> mTemporaryPasswordList;
    private LayoutInflater mInflater;
    /**
     * Built once in the constructor from a pattern string resource and the default locale, then
     * reused by formatDuration for both the start and the end time.
     */
    private SimpleDateFormat mDateFormatter;

    /**
     * Optional callback for the empty-state add button; while it is null, a click on that button
     * does nothing.
     */
    private PasswordItemAction mAction;

    public LockTemporaryPasswordListAdapter(Context context, TemporaryPasswordPresenter presenter, LockTemporaryPasswordConfig config) {
        mContext = context;
        mPresenter = presenter;
        mInflater = LayoutInflater.from(context);
        mPasswordConfig = config;
        mDateFormatter = new SimpleDateFormat(mContext.getString(R.string.hardware_lock_temporary_password_duration_pattern), Locale.getDefault());
    }


    /**
     * 格式化有效期
     */
    private String formatDuration(LockTemporaryPassword temporaryPassword) {
        // Fills the duration template with the formatted start time as its first argument and the
        // formatted end time as its second.
        return String.format(mContext.getString(R.string.hardware_lock_temporary_password_duration),
                mDateFormatter.format(temporaryPassword.getStartTime()),
                mDateFormatter.format(temporaryPassword.getEndTime()));
    }

    /**
     * Lazily builds the header titles, keyed by the ids that getHeaderId returns: 0 for the usable
     * group and 1 for the unusable group.
     */
    private Map<Integer, String> getHeaderList() {
        if (mHeaderList == null) {
            mHeaderList = new HashMap<>();
            mHeaderList.put(0, ResourceUtil.getString(R.string.hardware_lock_temporary_password_header_available));
            mHeaderList.put(1, ResourceUtil.getString(R.string.hardware_lock_temporary_password_header_unavailable));
        }
        return mHeaderList;
    }

    /**
     * Returns null for the empty-state row or for a position outside the list, so a password comes
     * back only when the list is non-empty and the index is in range.
     */
    private LockTemporaryPassword getItem(int position) {
        if (ITEM_TYPE_PASSWORD == getItemViewType(position) && position >= 0
                && position < getTemporaryPasswordList().size()) {
            return getTemporaryPasswordList().get(position);
        }
        return null;
    }

    /**
     * Lazily creates the backing list, so readers see an empty list, not null, before updateDate
     * is first called.
     */
    private List<LockTemporaryPassword> getTemporaryPasswordList() {
        if (mTemporaryPasswordList == null) {
            mTemporaryPasswordList = new ArrayList<>();
        }
        return mTemporaryPasswordList;
    }

    /**
     * Skips null or empty messages so that no blank toast appears.
     */
    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showInfo(msg);
        }
    }

    /**
     * If you group list items under different sections you can create and provide your own unique id generation for groups here.
     * All items belonging to the same group should have same value.
     *
     * @param position List item position
     */
    @Override
    public long getHeaderId(int position) {
        // With no passwords the only row is the empty-state one, and it gets no header; NO_ID is
        // -1.
        if (getTemporaryPasswordList().size() == 0) {
            return RecyclerView.NO_ID;
        }
        // Usable rows get header id 0 and unusable rows get 1, and updateDate sorts usable rows
        // first, so each id forms one contiguous run. For example, sorted rows [usable, unusable,
        // unusable] give ids 0, 1, 1, which puts one header over row 0 and another over row 1.
        return TemporaryPasswordUtil.isAvailable(getTemporaryPasswordList().get(position)) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // 都没有要显示空布局，所以至少有一个item
        if (getTemporaryPasswordList().size() == 0) {
            return 1;
        }
        return getTemporaryPasswordList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ties the view type to list emptiness: an empty list gives the single ITEM_TYPE_EMPTY row
        // at position 0, and otherwise every position is a password row.
        if (getTemporaryPasswordList().size() == 0) {
            return ITEM_TYPE_EMPTY;
        }
        return ITEM_TYPE_PASSWORD;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The long id is narrowed to int. NO_ID (-1) survives the cast, so the comparison still
        // skips headerless rows, and 0 or 1 then picks the title from getHeaderList.
        int header = (int) getHeaderId(position);
        if (header != RecyclerView.NO_ID) {
            ((HeaderViewHolder) holder).titleView.setText(getHeaderList().get((int) getHeaderId(position)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Listeners are set again on every bind because RecyclerView reuses a holder for other
        // positions.
        if (getItemViewType(position) != ITEM_TYPE_PASSWORD) {
            EmptyViewHolder.getAddTextView((EmptyViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAction != null) {
                        mAction.onAddClick();
                    }
                }
            });
        } else {
            // Declared final so that the click and long-click listeners below capture the password
            // bound to this row.
            final LockTemporaryPassword password = getItem(position);
            PasswordViewHolder viewHolder = (PasswordViewHolder) holder;

            // A long press shows a cancel/confirm dialog with a fixed delete prompt and always
            // consumes the event by returning true; the cancel listener does nothing.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String message = "删除本条临时密码";
                    PopupDialogs.createOperateDialog(mContext, message,
                            mContext.getString(R.string.hardware_cancel),
                            mContext.getString(R.string.hardware_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The removal result is observed on the main thread so the
                                    // toast can touch the UI. A success string goes through
                                    // showToast, and an error's message is toasted only when it is
                                    // non-empty.
                                    mPresenter.removePassword(password).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<String>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                }

                                                @Override
                                                public void onNext(String result) {
                                                    showToast(result);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (!TextUtils.isEmpty(e.getMessage())) {
                                                        showToast(e.getMessage());
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }
                            }, 17).show();
                    return true;
                }
            });
            // Text is set on every bind regardless of state; the branch below then sets colors,
            // icons and click handling.
            PasswordViewHolder.getUserNameView(viewHolder).setText(password.getUserName());
            PasswordViewHolder.getDurationView(viewHolder).setText(formatDuration(password));
            PasswordViewHolder.getAvailableLeftView(viewHolder).setText(String.format(
                    mContext.getString(R.string.hardware_lock_temporary_password_available_times_left),
                    password.getAvailableTimesLeft()));

            // Both branches set the arrow, the unavailable icon, all three text colors and the
            // click listener, so a recycled holder never keeps the other state's look or tap
            // action.
            if (!TemporaryPasswordUtil.isAvailable(password)) {
                // 密码不可用
                PasswordViewHolder.getArrowView(viewHolder).setVisibility(View.GONE);
                PasswordViewHolder.getUnavailableView(viewHolder).setVisibility(View.VISIBLE);

                int color = mContext.getResources().getColor(R.color.hardware_lock_temporary_password_unavailable);

                PasswordViewHolder.getUserNameView(viewHolder).setTextColor(color);
                PasswordViewHolder.getDurationView(viewHolder).setTextColor(color);
                PasswordViewHolder.getAvailableLeftView(viewHolder).setTextColor(color);

                // Unusable rows lose their tap handler, but the long-press delete set above still
                // applies.
                viewHolder.itemView.setOnClickListener(null);

            } else {
                // 密码可用
                PasswordViewHolder.getArrowView(viewHolder).setVisibility(View.VISIBLE);
                PasswordViewHolder.getUnavailableView(viewHolder).setVisibility(View.GONE);

                PasswordViewHolder.getUserNameView(viewHolder).setTextColor(mContext.getResources().getColor(R.color.text_color3));
                PasswordViewHolder.getDurationView(viewHolder).setTextColor(mContext.getResources().getColor(R.color.text_color5));
                PasswordViewHolder.getAvailableLeftView(viewHolder).setTextColor(mContext.getResources().getColor(R.color.text_color5));

                // Tapping a usable row hands it to the presenter's sendPassword.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPresenter != null) {
                            mPresenter.sendPassword(password);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated against parent so that layout params apply, but not attached to it.
        View view = mInflater.inflate(R.layout.hardware_list_item_lock_temporary_password_sticky_header,
                parent, false);
        return new HeaderViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;

        // Anything other than ITEM_TYPE_PASSWORD gets the empty-state layout, matching the check
        // in onBindViewHolder.
        if (viewType != ITEM_TYPE_PASSWORD) {
            View emptyView = mInflater.inflate(R.layout.hardware_list_item_temporary_password_empty, parent,
                    false);
            holder = new EmptyViewHolder(emptyView);
        } else {
            View view = mInflater.inflate(R.layout.hardware_list_item_lock_temporary_password_default, parent,
                    false);
            holder = new PasswordViewHolder(view);
        }
        return holder;
    }

    /**
     * Can be set at any time, because the empty row's listener reads mAction when the row is
     * clicked, not when it is bound.
     */
    public void setPasswordItemAction(PasswordItemAction action) {
        mAction = action;
    }


    /**
     * Holds the title view that onBindHeaderViewHolder fills with the group name.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
        }
    }

    /**
     * Looks up the row's views once; each static getter takes a holder as its argument and returns
     * that holder's field.
     */
    public static class PasswordViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameView;
        public TextView durationView;
        public TextView availableLeftView;
        public ImageView unavailableView;
        public ImageView arrowView;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            userNameView = itemView.findViewById(R.id.text_user_name);
            durationView = itemView.findViewById(R.id.text_duration);
            availableLeftView =  itemView.findViewById(R.id.text_available_left);
            arrowView = itemView.findViewById(R.id.image_right_arrow);
            unavailableView = itemView.findViewById(R.id.image_unavailable);
        }

        public static TextView getUserNameView(PasswordViewHolder emptyViewHolder) {
            return emptyViewHolder.userNameView;
        }

        public static TextView getDurationView(PasswordViewHolder emptyViewHolder) {
            return emptyViewHolder.durationView;
        }

        public static TextView getAvailableLeftView(PasswordViewHolder emptyViewHolder) {
            return emptyViewHolder.availableLeftView;
        }

        public static ImageView getArrowView(PasswordViewHolder emptyViewHolder) {
            return emptyViewHolder.arrowView;
        }

        public static ImageView getUnavailableView(PasswordViewHolder emptyViewHolder) {
            return emptyViewHolder.unavailableView;
        }
    }

    /**
     * Single view for the empty state; onBindViewHolder attaches the add click to addTextView.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView addTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            addTextView = (TextView) itemView.findViewById(R.id.text_add_temporary_password);
        }

        public static TextView getAddTextView(EmptyViewHolder emptyViewHolder) {
            return emptyViewHolder.addTextView;
        }
    }


    /**
     * Implemented by the host to react when the empty-state add button is tapped.
     */
    public interface PasswordItemAction {
        void onAddClick();
    }

    /**
     * Replaces the rows with a copy of list and leaves the current rows unchanged when list is
     * null. The refresh is posted through AppExecutors.postMain so that the adapter is notified on
     * the main thread.
     */
    public void updateDate(final List<LockTemporaryPassword> list) {
        if (list != null) {
            getTemporaryPasswordList().clear();
            getTemporaryPasswordList().addAll(list);
            // 排序可用的放在前面.
            Collections.sort(getTemporaryPasswordList(), new Comparator<LockTemporaryPassword>() {
                @Override
                public int compare(LockTemporaryPassword left,
                                   LockTemporaryPassword right) {
                    // Orders usable before unusable and treats two entries in the same state as
                    // equal; Collections.sort is stable, so the caller's order is kept within each
                    // group. Example: [A unusable, B usable, C unusable] becomes [B, A, C].
                    if (TemporaryPasswordUtil.isAvailable(left) && !TemporaryPasswordUtil
                            .isAvailable(right)) {
                        return -1;
                    }

                    if (!TemporaryPasswordUtil.isAvailable(left) && TemporaryPasswordUtil
                            .isAvailable(right)) {
                        return 1;
                    }

                    return 0;
                }
            });
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
