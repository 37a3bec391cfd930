package com.evrerel.universalapp.smarthome.control.sharemanager.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.sharemanager.model.SecurityShareContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable emergency contacts of a shared camera: one row per contact (name, role, phone, each
 * editable, with a remove button) and a last row that adds an empty contact.
 */
public class SecurityShareManagerOperationContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_FOOTER = 1;
    /** Field types handed to onFocusChanged: 1 is the role, as the activity's shortcut row expects. */
    public static final int FIELD_NAME = 0;
    public static final int FIELD_ROLE = 1;
    public static final int FIELD_PHONE = 2;

    private final List<SecurityShareContactModel> contactList = new ArrayList<>();
    private OnOperationContactListener listener;

    public interface OnOperationContactListener {
        void onAddContact(View view, int position);

        void onRemoveContact(View view, int position);

        void onFocusChanged(EditText editText, boolean hasFocus, int type);
    }

    /** What validate found: validate is false and msg says why when a contact is incomplete. */
    public static class ValidateResult {
        public final boolean validate;
        public final String msg;

        public ValidateResult(boolean validate, String msg) {
            this.validate = validate;
            this.msg = msg;
        }
    }

    public SecurityShareManagerOperationContactAdapter() {
        contactList.add(new SecurityShareContactModel());
    }

    public void addOperationContactListener(OnOperationContactListener listener) {
        this.listener = listener;
    }

    /** The contacts as typed, without the add row. */
    public List<SecurityShareContactModel> getContactList() {
        return contactList;
    }

    /**
     * A contact needs a name, a role and a phone number of digits only; a row left wholly empty is
     * dropped from the check. Needs the recycler to have shown the rows (their texts are kept as
     * they are typed).
     */
    public ValidateResult validate() {
        for (SecurityShareContactModel model : contactList) {
            boolean empty = TextUtils.isEmpty(model.getName()) && TextUtils.isEmpty(model.getRole())
                    && TextUtils.isEmpty(model.getPhone());
            if (empty) {
                continue;
            }
            if (TextUtils.isEmpty(model.getName()) || TextUtils.isEmpty(model.getRole())
                    || TextUtils.isEmpty(model.getPhone())) {
                return new ValidateResult(false, "请完整填写紧急联系人信息");
            }
            if (!TextUtils.isDigitsOnly(model.getPhone())) {
                return new ValidateResult(false, "紧急联系人电话格式不正确");
            }
        }
        return new ValidateResult(true, "");
    }

    @Override
    public int getItemCount() {
        return contactList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == contactList.size() ? TYPE_FOOTER : TYPE_CONTACT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.hardware_item_security_share_manager_contact_add, parent, false);
            return new FooterViewHolder(view);
        }
        View view = inflater.inflate(R.layout.hardware_item_security_share_manager_contact_operation, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder).bind(contactList.get(position));
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.add_contact_tv).setOnClickListener(v -> {
                int position = contactList.size();
                contactList.add(new SecurityShareContactModel());
                notifyItemInserted(position);
                if (listener != null) {
                    listener.onAddContact(v, position);
                }
            });
        }
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private final EditText nameEt;
        private final EditText roleEt;
        private final EditText phoneEt;
        private SecurityShareContactModel model;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameEt = itemView.findViewById(R.id.name_et);
            roleEt = itemView.findViewById(R.id.role_et);
            phoneEt = itemView.findViewById(R.id.phone_et);
            watch(nameEt, FIELD_NAME);
            watch(roleEt, FIELD_ROLE);
            watch(phoneEt, FIELD_PHONE);
            itemView.findViewById(R.id.remove_contact_iv).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position < 0 || position >= contactList.size()) {
                    return;
                }
                contactList.remove(position);
                notifyItemRemoved(position);
                if (listener != null) {
                    listener.onRemoveContact(v, position);
                }
            });
        }

        void bind(SecurityShareContactModel model) {
            // Cleared first, so that setting the texts does not write into the previous model.
            this.model = null;
            nameEt.setText(model.getName());
            roleEt.setText(model.getRole());
            phoneEt.setText(model.getPhone());
            this.model = model;
        }

        private void watch(EditText editText, int type) {
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (listener != null) {
                    listener.onFocusChanged(editText, hasFocus, type);
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (model == null) {
                        return;
                    }
                    String text = s.toString().trim();
                    if (type == FIELD_NAME) {
                        model.setName(text);
                    } else if (type == FIELD_ROLE) {
                        model.setRole(text);
                    } else {
                        model.setPhone(text);
                    }
                }
            });
        }
    }
}
