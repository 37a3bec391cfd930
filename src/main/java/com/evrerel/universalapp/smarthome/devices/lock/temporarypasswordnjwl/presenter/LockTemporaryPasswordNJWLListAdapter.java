/*
 * Binds a list of temporary lock passwords to RecyclerView rows, showing each one's status badge,
 * display name, password and start and end time and date. New passwords arrive through updateDate
 * and nicknames through updatePasswordNicknameList. Both copy their input on the calling thread,
 * then replace the adapter's state on the main thread and refresh every row, so binding reads
 * state that is only changed there. A nickname stored under a password's id replaces that
 * password's own name in its row. Each row's more button opens a bottom dialog, and its rename and
 * delete clicks get the password id attached as tags before being passed to the constructor's
 * callback.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.model.LockTemporaryPasswordNJWL;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.AppExecutors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 临时密码列表适配器
 */
public class LockTemporaryPasswordNJWLListAdapter extends RecyclerView.Adapter<LockTemporaryPasswordNJWLListAdapter.PasswordViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private String mDeviceId;
    private List<LockTemporaryPasswordNJWL> mTemporaryPasswordList;
    /**
     * Time of day in 24-hour hours and minutes. Used only while binding rows, which keeps this
     * shared formatter on one thread.
     */
    private SimpleDateFormat mFormatTime = new SimpleDateFormat("HH:mm");
    /**
     * Year, month and day with no zero padding, so a single-digit month or day shows as one digit.
     */
    private SimpleDateFormat mFormatDate = new SimpleDateFormat("yyyy/M/d");
    /**
     * Receives the dialog's rename and delete clicks after onBindViewHolder has put the password
     * id into the clicked view's tags.
     */
    private View.OnClickListener mCallback;
    /**
     * Nicknames keyed by password id, filled from each Property's index and value. It stays empty
     * until updatePasswordNicknameList runs with a non-null list.
     */
    private Map<String, String>  mPasswordNicknames;


    /**
     * The row list starts empty, so no rows show until updateDate posts a list.
     */
    public LockTemporaryPasswordNJWLListAdapter(Context context, String deviceId, View.OnClickListener callback) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mTemporaryPasswordList = new ArrayList<>();
        mDeviceId = deviceId;
        mCallback = callback;
        mPasswordNicknames = new HashMap<>();
    }

    private LockTemporaryPasswordNJWL getItem(int position) {
        return mTemporaryPasswordList.get(position);
    }

    @Override
    public int getItemCount() {
        return mTemporaryPasswordList.size();
    }

    @Override
    public void onBindViewHolder(PasswordViewHolder holder, final int position) {
        final LockTemporaryPasswordNJWL temporaryPassword = getItem(position);
        // The LockUser handed to the dialog carries the id, name and password, the start and end
        // times turned into strings with String.valueOf, and a fixed type value of 3.
        final LockUser lockUser = new LockUser(temporaryPassword.getId(), temporaryPassword.getName(),
                3, temporaryPassword.getPassword(), String.valueOf(temporaryPassword.getStartTime()), String.valueOf(temporaryPassword.getEndTime()));
        // These defaults are the status 1 style. Status 1 and any unknown status keep them, while
        // statuses 2 and 3 replace the background, colour and text together.
        int statusSrc = R.drawable.hardware_text_bg_lock_temporary_password_njwl_type1;
        int statusColor = R.color.hardware_color_primary;
        int statusString = R.string.hardware_lock_temporary_password_njwl_type1;
        switch (temporaryPassword.getStatus()) {
            case 1:
                break;
            case 2:
                statusSrc = R.drawable.hardware_text_bg_lock_temporary_password_njwl_type2;
                statusString = R.string.hardware_lock_temporary_password_njwl_type2;
                statusColor = R.color.hardware_text_lock_password_njwl_not_available_now;
                break;
            case 3:
                statusSrc = R.drawable.hardware_text_bg_lock_temporary_password_njwl_type3;
                statusColor = R.color.text_color6;
                statusString = R.string.hardware_lock_temporary_password_njwl_type3;
                break;
            default:
                break;
        }
        PasswordViewHolder.getStatusView(holder).setBackgroundResource(statusSrc);
        PasswordViewHolder.getStatusView(holder).setTextColor(mContext.getResources().getColor(statusColor));
        PasswordViewHolder.getStatusView(holder).setText(statusString);

        // A null or empty nickname falls back to the password's own name. For example, if the map
        // holds "Guest" for this id, the row shows "Guest"; if there is no entry, it shows
        // getName().
        String name = mPasswordNicknames.get(temporaryPassword.getId());
        if (TextUtils.isEmpty(name)) {
            name = temporaryPassword.getName();
        }
        PasswordViewHolder.getNameView(holder).setText(name);
        PasswordViewHolder.getPasswordView(holder).setText(temporaryPassword.getPassword());
        // Each time and date pair is formatted from the same start or end value, so the two views
        // of one endpoint always agree.
        PasswordViewHolder.getStartTimeView(holder).setText(mFormatTime.format(temporaryPassword.getStartTime()));
        PasswordViewHolder.getStartDateView(holder).setText(mFormatDate.format(temporaryPassword.getStartTime()));
        PasswordViewHolder.getEndTimeView(holder).setText(mFormatTime.format(temporaryPassword.getEndTime()));
        PasswordViewHolder.getEndDateView(holder).setText(mFormatDate.format(temporaryPassword.getEndTime()));
        // Visibility is set on every bind because holders are reused across rows.
        PasswordViewHolder.getMoreView(holder).setVisibility(View.VISIBLE);
        PasswordViewHolder.getMoreView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the password's own name, not the nickname shown in the row.
                Dialog dialog = SmarthomeDialogs.showTempPasswordMoreDialog(mContext, mDeviceId, lockUser, temporaryPassword.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the rename and delete views reach mCallback; a click on any other
                        // view id returns without calling it.
                        switch (v.getId()) {
                            case R.id.text_alter_name:
                                // A rename goes through only when the view's plain tag, read as a
                                // String, is non-empty. The password id then goes under the keyed
                                // tag R.id.password_id, which leaves the plain tag in place for
                                // the callback.
                                if (TextUtils.isEmpty((String) v.getTag())) {
                                    return;
                                } else {
                                    v.setTag(R.id.password_id, temporaryPassword.getId());
                                }
                                break;
                            case R.id.text_delete:
                                // For delete, the plain tag is overwritten with the password id
                                // that the callback reads.
                                v.setTag(temporaryPassword.getId());
                                break;
                            default:
                                return;
                        }
                        mCallback.onClick(v);
                    }
                });
                // The window is set to sit at the bottom, span the full width and wrap its height
                // with no decor padding, all before show is called here.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0,0,0,0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                dialog.show();
            }
        });
    }

    @Override
    public PasswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // only used to size the layout parameters.
        View itemView = mInflater.inflate(R.layout.hardware_list_item_lock_temporary_password_njwl, parent, false);
        return new PasswordViewHolder(itemView);
    }

    /**
     * A null list is ignored and the current rows stay. The copy is taken now, so changes the
     * caller makes to its own list afterwards do not reach the adapter.
     */
    public void updateDate(List<LockTemporaryPasswordNJWL> list) {
        if (list == null) {
            return;
        }

        final List<LockTemporaryPasswordNJWL> copy = new ArrayList<>(list);
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Clearing and refilling the same list object on the main thread keeps
                // getItemCount and getItem consistent with the refresh that follows.
                mTemporaryPasswordList.clear();
                mTemporaryPasswordList.addAll(copy);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A null list leaves the current nicknames unchanged but still refreshes the rows. An empty
     * list clears all nicknames. If two properties share an index, the later one wins.
     */
    public void updatePasswordNicknameList(List<Property> list) {
        final Map<String, String> newNicknames = list == null ? null : new HashMap<String, String>();
        if (list != null) {
            for (Property property : list) {
                newNicknames.put(property.getIndex(), property.getValue());
            }
        }

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (newNicknames != null) {
                    mPasswordNicknames.clear();
                    mPasswordNicknames.putAll(newNicknames);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up each row's views once and wires the local show or hide password toggle, which needs
     * no adapter state.
     */
    public static class PasswordViewHolder extends RecyclerView.ViewHolder {

        public TextView statusView;
        public TextView nameView;
        public TextView passwordView;
        public CheckBox hiddenCheckBox;
        public TextView startTimeView;
        public TextView startDateView;
        public TextView endTimeView;
        public TextView endDateView;
        public View moreView;

        public PasswordViewHolder(View itemView) {
            super(itemView);

            statusView = (TextView) itemView.findViewById(R.id.text_password_status);
            nameView = (TextView) itemView.findViewById(R.id.text_password_name);
            passwordView = (TextView) itemView.findViewById(R.id.text_password);
            startTimeView = (TextView) itemView.findViewById(R.id.text_password_start_time);
            startDateView = (TextView) itemView.findViewById(R.id.text_password_start_date);
            endTimeView = (TextView) itemView.findViewById(R.id.text_password_end_time);
            endDateView = (TextView) itemView.findViewById(R.id.text_password_end_date);

            hiddenCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_toggle_password_hidden);
            // When checked, the password shows as plain text; when unchecked, it is masked. The
            // listener fires only on a change, so the masking before the first toggle comes from
            // the layout.
            hiddenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PasswordViewHolder.getPasswordView(PasswordViewHolder.this).setTransformationMethod(
                            isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                }
            });

            // Tapping the surrounding area flips the checkbox, which gives a larger touch target,
            // and the change then runs the listener above.
            itemView.findViewById(R.id.area_toggle_password_hidden).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PasswordViewHolder.getHiddenCheckBox(PasswordViewHolder.this).setChecked(
                                    !PasswordViewHolder.getHiddenCheckBox(PasswordViewHolder.this).isChecked());
                        }
                    });

            moreView = itemView.findViewById(R.id.image_more);
        }


        /**
         * These static accessors return the public view fields directly. The adapter and the
         * toggle listeners read views through them.
         */
        public static TextView getStatusView(PasswordViewHolder holder) {
            return holder.statusView;
        }

        public static TextView getNameView(PasswordViewHolder holder) {
            return holder.nameView;
        }

        public static CheckBox getHiddenCheckBox(PasswordViewHolder holder) {
            return holder.hiddenCheckBox;
        }

        public static TextView getPasswordView(PasswordViewHolder holder) {
            return holder.passwordView;
        }

        public static TextView getStartTimeView(PasswordViewHolder holder) {
            return holder.startTimeView;
        }

        public static TextView getStartDateView(PasswordViewHolder holder) {
            return holder.startDateView;
        }

        public static TextView getEndTimeView(PasswordViewHolder holder) {
            return holder.endTimeView;
        }

        public static TextView getEndDateView(PasswordViewHolder holder) {
            return holder.endDateView;
        }

        public static View getMoreView(PasswordViewHolder holder) {
            return holder.moreView;
        }
    }
}
