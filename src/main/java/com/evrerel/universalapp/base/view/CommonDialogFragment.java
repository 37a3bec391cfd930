/*
 * Builds one of several dialog kinds from the fragment's arguments. onCreateDialog reads the int
 * type and creates a tip, list, loading, progress or text-edit dialog, each by inflating a layout
 * and wrapping it in an AlertDialog or a plain Dialog. Callers set listener, itemClickListener and
 * optionally textWatcher as public fields before the dialog is created. The tip and edit dialogs
 * send both of their buttons to listener.onConfirm, and the list dialog sends row clicks to
 * itemClickListener. The edit length limit is enforced by a LimitTextWatcher kept in the shared
 * textWatcher field.
 */
package com.evrerel.universalapp.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommonDialogFragment extends DialogFragment {

    public static Logger logger = Logger.getLogger(CommonDialogFragment.class.getSimpleName());

    /**
     * Shared by every edit dialog this fragment builds; createEditDialog may create or retune it,
     * and bindEditDialog attaches it to the edit field.
     */
    public TextWatcher textWatcher;

    /**
     * Receives clicks from both buttons of the tip and edit dialogs, which it can tell apart by
     * the clicked view.
     */
    public ConfirmListener listener;

    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Builds a dialog with an endlessly spinning image, placed near the top of the window 36dp
     * down with a light 0.1 dim; an empty tip hides the text line.
     */
    public final Dialog createProgressDialog(String tipText) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hejiaqin_dialog_progress_horizontal_up, null, false);
        TextView textViewTip = dialogView.findViewById(R.id.text_view_dialog_progress);
        ImageView imageViewBG = dialogView.findViewById(R.id.gif_view_dialog_progress);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.common_spin_nostop);
        imageViewBG.startAnimation(anim);
        if (TextUtils.isEmpty(tipText)) {
            textViewTip.setVisibility(View.GONE);
        } else {
            textViewTip.setVisibility(View.VISIBLE);
            textViewTip.setText(tipText);
        }
        Dialog loadDialog = new Dialog(getActivity(), R.style.DialogProgress);
        // Neither outside touches nor the back key close it, so the caller has to dismiss it.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.setContentView(dialogView);
        WindowManager.LayoutParams ll = loadDialog.getWindow().getAttributes();
        ll.dimAmount = 0.1f;
        ll.gravity = Gravity.TOP;
        ll.y = CommonUtil.dpToPx(getActivity(), 36.0f);
        loadDialog.getWindow().setAttributes(ll);
        return loadDialog;
    }

    /**
     * Same non-cancelable dialog as createProgressDialog, but with an animated GIF and no change
     * to window position or dim.
     */
    public final Dialog createLoadingDialog(String tipText) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hejiaqin_dialog_progress, null, false);
        ImageView imageViewBG = dialogView.findViewById(R.id.gif_view_dialog_progress);
        // Glide plays the animated GIF into the image view, with the request tied to the
        // activity's lifecycle.
        Glide.with(getActivity()).asGif().load(R.drawable.hejiaqin_loading_white_gif).into(imageViewBG);
        TextView textViewTip = dialogView.findViewById(R.id.text_view_dialog_progress);
        if (TextUtils.isEmpty(tipText)) {
            textViewTip.setVisibility(View.GONE);
        } else {
            textViewTip.setVisibility(View.VISIBLE);
            textViewTip.setText(tipText);
        }
        Dialog loadDialog = new Dialog(getActivity(), R.style.DialogProgress);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.setContentView(dialogView);
        return loadDialog;
    }

    public final AlertDialog createEditDialog(String originText, String hintText, String titleText, String tipText, String description, int limitSize, boolean isConvertOn) {
        // A positive limit creates a LimitTextWatcher on first use or updates the existing one,
        // and a watcher of any other type is left unchanged. A limit of zero or less keeps
        // whatever watcher is already set; onCreateDialog passes -1 when limit_size is absent.
        if (limitSize > 0) {
            if (textWatcher == null) {
                textWatcher = new LimitTextWatcher(limitSize);
            } else if (textWatcher instanceof LimitTextWatcher) {
                ((LimitTextWatcher) textWatcher).setLimit(limitSize);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hejiaqin_layout_edit_dialog, null);
        bindEditDialog(view, originText, hintText, titleText, tipText, description, isConvertOn);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Row clicks go to whatever itemClickListener holds when this runs, and the adapter keeps the
     * given list itself.
     */
    public final AlertDialog createListDialog(String titleText, ArrayList<String> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hejiaqin_layout_list_dialog, null);
        TextView textViewTitle = view.findViewById(R.id.text_view_title);
        textViewTitle.setText(titleText);
        ListView listView = view.findViewById(R.id.list_view_list_dialog);
        final ListDialogAdapter adapter = new ListDialogAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(getItemClickListener());
        builder.setView(view);
        return builder.create();
    }

    public final void bindEditDialog(View view, String originText, String hintText, String titleText, String tipText, String description, boolean isConvertOn) {
        final Button buttonCancel = view.findViewById(R.id.button_edit_dialog_cancel);
        // The cancel button is shown only when isConvertOn is true, while the ok button is always
        // visible.
        buttonCancel.setVisibility(isConvertOn ? View.VISIBLE : View.GONE);
        final Button buttonOk = view.findViewById(R.id.button_edit_dialog_ok);
        TextView textView = view.findViewById(R.id.text_view_edit_dialog_title);
        // Only null hides the title; an empty string keeps an empty title visible, unlike the
        // description, which is hidden when empty.
        if (titleText == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(titleText);
        }

        final EditText editText = view.findViewById(R.id.edit_text_edit_dialog_text);
        if (hintText != null) {
            editText.setHint(hintText);
        }
        if (!TextUtils.isEmpty(originText)) {
            editText.setText(originText);
            Editable editable = editText.getText();
            // Puts the cursor after the preset text; for example, origin text "abc" leaves it at
            // index 3.
            Selection.setSelection(editable, editable.length());
        }

        TextView textViewTip = view.findViewById(R.id.text_view_edit_dialog_tip);
        if (tipText == null) {
            textViewTip.setVisibility(View.GONE);
        } else {
            textViewTip.setText(tipText);
        }

        // The same watcher object is added to the field of every edit dialog this fragment binds.
        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }

        TextView textViewDescription = view.findViewById(R.id.text_view_edit_dialog_description);
        if (TextUtils.isEmpty(description)) {
            textViewDescription.setVisibility(View.GONE);
        } else {
            textViewDescription.setText(description);
        }

        OnClickListener listenerClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Both buttons report the current text, and nothing here dismisses the dialog.
                    if (editText.getText() != null) {
                        listener.onConfirm(v, editText.getText().toString());
                    }
                }
            }
        };
        buttonOk.setOnClickListener(listenerClick);
        buttonCancel.setOnClickListener(listenerClick);
    }

    public AlertDialog createTipDialog(String tipText, boolean isConvertOn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hejiaqin_layout_tip_dialog, null);
        bindTipDialog(view, tipText, isConvertOn);
        builder.setView(view);
        return builder.create();
    }

    public final void bindTipDialog(View view, String tipText, boolean isConvertOn) {

        // Needs the arguments to be set; ok_text and cancel_text are optional, and empty or
        // missing values keep the layout's labels.
        Bundle arguments = getArguments();

        String okText = arguments.getString("ok_text");
        String cancelText = arguments.getString("cancel_text");

        final Button buttonCancel = view.findViewById(R.id.button_tip_dialog_cancel);

        if (!TextUtils.isEmpty(cancelText)) {
            buttonCancel.setText(cancelText);
        }
        buttonCancel.setVisibility(isConvertOn ? View.VISIBLE : View.GONE);

        final Button buttonOk = view.findViewById(R.id.button_tip_dialog_ok);
        if (!TextUtils.isEmpty(okText)) {
            buttonOk.setText(okText);
        }

        TextView textViewTip = view.findViewById(R.id.text_view_tip_dialog_text);
        textViewTip.setText(tipText);

        OnClickListener listenerClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tip dialog has no text to return, so onConfirm receives null.
                    listener.onConfirm(v, null);
                }
            }
        };
        buttonOk.setOnClickListener(listenerClick);
        buttonCancel.setOnClickListener(listenerClick);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Type 0, also the default, is the tip dialog, 2 the list, 3 the loading and 4 the
            // progress dialog; every other value, 1 included, builds the edit dialog. cancel_shown
            // defaults to true.
            int type = arguments.getInt("type", 0);
            boolean isButtonCancelOn = arguments.getBoolean("cancel_shown", true);
            switch (type) {
                case 0:
                    String tipText = arguments.getString("tip_text");
                    return createTipDialog(tipText, isButtonCancelOn);
                case 2:
                    ArrayList<String> list = arguments.getStringArrayList("list");
                    if (list != null) {
                        String titleText = arguments.getString("title_text");
                        return createListDialog(titleText, list);
                    }
                    // A missing list leaves the switch and falls back to the superclass dialog, as
                    // does a fragment with no arguments.
                    break;
                case 3:
                    String tipTextLoad = arguments.getString("tip_text");
                    return createLoadingDialog(tipTextLoad);
                case 4:
                    String tipTextProgress = arguments.getString("tip_text");
                    return createProgressDialog(tipTextProgress);
                default:
                    // limit_size becomes the edit length limit, and tip_text is passed on as the
                    // tip line below the field.
                    int cursorPlace = arguments.getInt("limit_size", -1);
                    String hintText = arguments.getString("hint_text");
                    String originText = arguments.getString("origin_text");
                    String titleText = arguments.getString("title_text");
                    String hintTextReverse = arguments.getString("tip_text");
                    String description = arguments.getString("description_text");
                    logger.debug("originText --> " + originText);
                    return createEditDialog(originText, hintText, titleText, hintTextReverse, description, cursorPlace, isButtonCancelOn);
            }

        }

        return super.onCreateDialog(savedInstanceState);
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public interface ConfirmListener {

        void onConfirm(View v, String text);

    }

    /**
     * Shows each string on one simple text row, using the position as the item id; the list must
     * be non-null.
     */
    public static class ListDialogAdapter extends BaseAdapter {

        public List<String> items;

        public ListDialogAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder2 viewHolder;
            // A new row is inflated only when no recycled view is given, and the holder stored in
            // the tag avoids calling findViewById again on reuse.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hejiaqin_list_item_dialog_simple, viewGroup, false);
                viewHolder = new ViewHolder2();
                viewHolder.textView = view.findViewById(R.id.text_view_item_list_dialog);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) view.getTag();
            }
            viewHolder.textView.setText((String)getItem(i));
            return view;
        }

        public class ViewHolder2 {
            public TextView textView;
        }

    }

    /**
     * Keeps an edit field at no more than limit characters by cutting off the excess after each
     * change.
     */
    public class LimitTextWatcher implements TextWatcher {

        public int limit;

        public LimitTextWatcher(int limit) {
            this.limit = limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            logger.debug("createBaseEditTextDialog --> beforeTextChanged --> " + s + " , start:" + start + " , after:" + after + " , count:" + count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            logger.debug("createBaseEditTextDialog --> onTextChanged --> " + s + " , start:" + start + " , before:" + before + " , count:" + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            logger.debug("createBaseEditTextDialog --> beforeTextChanged --> " + s.toString());
            // For limit 10 and a paste that leaves 15 characters, delete(10, 15) keeps the first
            // 10. The deletion triggers this callback again, which then finds length 10 and does
            // nothing.
            if (s.length() > limit) {
                s.delete(limit, s.length());
            }
        }
    }
}
