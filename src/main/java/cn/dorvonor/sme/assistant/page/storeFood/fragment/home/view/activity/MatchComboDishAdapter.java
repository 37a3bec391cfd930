/*
 * Binds each combo package group to a row that lets the user name the group, switch it between
 * fixed and optional, add, sort or delete dishes, and set how many dishes customers pick. convert
 * builds a fresh MatchDishRelateAdapter for each bind and hands it the group's own dish list.
 * Every edit is written straight back into the bound ComboInfoResp.PackAgeBean, so that bean is
 * the state the row shares with the screen. TextWatchers are stored in view tags and removed
 * before values are restored, so that a recycled row never writes into the group it showed before.
 * The listener fields must be set before the rows are clicked.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.dialog.PromptDialog;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.SelectGroupDishNumDialog;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.SelectGroupTypeDialog;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 配菜分组中每一组的adapter
 */

public class MatchComboDishAdapter extends BaseQuickAdapter<ComboInfoResp.PackAgeBean, BaseViewHolder> {
    /**
     * The click handlers in convert call onDeleteListener and onChooseGroupListener without a null
     * check, so the host must set both through the setters before any row is clicked.
     */
    public onDeleteListener onDeleteListener;
    public OnChooseGroupListener onChooseGroupListener;
    public OnEditTextListener onEditTextListener;
    /**
     * Used only to show SelectGroupDishNumDialog from the iv_choose button.
     */
    public FragmentManager fragmentManager;

    public MatchComboDishAdapter(int layoutId, FragmentManager fragmentManager) {
        super(layoutId);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Receives the group to delete; the adapter does not remove the group from its own data, so
     * the host does that.
     */
    public interface onDeleteListener {
        void onClickDelete(ComboInfoResp.PackAgeBean item);
    }

    /**
     * Gets a newly created, unshown dialog together with the group; showing the dialog is left to
     * the listener.
     */
    public interface OnChooseGroupListener {
        void onText(SelectGroupTypeDialog selectGroupTypeDialog, ComboInfoResp.PackAgeBean MatchComboGroup);
    }

    public interface OnEditTextListener {
        void onText(String editViewId, MatchComboGroup MatchComboGroup);
    }

    /**
     * Each bind makes a new nested adapter and attaches fresh click listeners. Those listeners
     * capture this bind's helper and group, so they act on the group shown at bind time.
     */
    @Override
    public void convert(@NotNull final BaseViewHolder helper, final ComboInfoResp.PackAgeBean matchComboGroup) {
        final MatchDishRelateAdapter matchDishRelateAdapter = new MatchDishRelateAdapter(R.layout.item_relate_dish_match);

        helper.getView(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is only constructed here; onChooseGroupListener decides whether and
                // how to show it.
                SelectGroupTypeDialog selectGroupTypeDialog = new SelectGroupTypeDialog();
                onChooseGroupListener.onText(selectGroupTypeDialog, matchComboGroup);
            }
        });
        helper.getView(R.id.ll_add_dish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the sku ids already in the group, skipping empty ones, and passes them
                // as both the list and its count. For example, ids "12" and "" give [12] and 1.
                // Integer.valueOf throws if an id is not numeric.
                ArrayList<Integer> disCheckedList = new ArrayList<>();
                ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> list = matchComboGroup.getList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        if (StringUtils.isNotEmpty(list.get(j).getProduct_sku_id())) {
                            disCheckedList.add(Integer.valueOf(list.get(j).getProduct_sku_id()));
                        }
                    }
                }
                // The group's position in this adapter is passed along with the ids so the opened
                // screen can refer back to this row.
                SelectDishActivity.open(getContext(), disCheckedList, disCheckedList.size(), "6", getItemPosition(matchComboGroup));
            }
        });
        // setType triggers notifyDataSetChanged on the nested adapter before any data is set, so
        // the price or markup mode is in place when the rows bind.
        matchDishRelateAdapter.setType(matchComboGroup.getType());
        // Type "1" labels the group as fixed and heads the column "价格" (price). Any other value,
        // including null, labels it as optional with "加价" (markup).
        if ("1".equals(matchComboGroup.getType())) {
            helper.setText(R.id.btn_text, "固定分组");
            helper.setText(R.id.tv_markup, "价格");
        } else {
            helper.setText(R.id.btn_text, "可选分组");
            helper.setText(R.id.tv_markup, "加价");
        }
        helper.getView(R.id.tv_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifySortActivity.openSort(getContext(), "comboDishSort", matchComboGroup.getList(), getItemPosition(matchComboGroup));
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onClickDelete(matchComboGroup);
            }
        });
        // Both help prompts are fixed text. The first says the markup is an extra charge per dish,
        // and that the actual markup is the markup times the quantity, for example fries +2 yuan
        // for the large size.
        helper.getView(R.id.tv_markup).setOnClickListener(view -> new PromptDialog(getContext(), "如果您希望顾客在选择该菜品时额外增加一定金额，可设置加价。常用场景：汉堡薯条套餐，选小薯条不加价，大薯+2元。实际加价＝加价＊数量").show());
        helper.getView(R.id.tv_num).setOnClickListener(view -> new PromptDialog(getContext(), "顾客在选择此菜品时，对应的菜品数量。例如：4个馒头，6个南瓜饼").show());
        // 关联菜点击删除监听
        matchDishRelateAdapter.setOnDeleteListener(new MatchDishRelateAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(ComboInfoResp.PackAgeBean.MultiSpuBean item, int positionC) {
                // Removing the item leaves the group's dish count smaller; the title row is hidden
                // once the last dish is gone.
                matchDishRelateAdapter.remove(item);
                matchDishRelateAdapter.notifyItemChanged(positionC);
                helper.setGone(R.id.ll_title, matchDishRelateAdapter.getData().size() == 0);
            }
        });
        // 关联菜
        ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> list = matchComboGroup.getList();
        // A non-empty dish list shows the sort button and the dish list. A null or empty list
        // falls through to the else branch, which hides every dish-related control.
        if (list != null && matchComboGroup.getList().size() > 0) {
            helper.setVisible(R.id.tv_sort, true);
            // Fixed groups have no required setting and no choose-count input, so both are hidden.
            if ("1".equals(matchComboGroup.getType())) {
                helper.getView(R.id.tv_required).setVisibility(View.GONE);
                helper.getView(R.id.ll_chose_num).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_required).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_chose_num).setVisibility(View.VISIBLE);
                // The "N选" labels use the current dish count; with 3 dishes both read "3选".
                helper.setText(R.id.tv_fix_num, matchComboGroup.getList().size() + "选");
                helper.setText(R.id.tv_area_num, matchComboGroup.getList().size() + "选");
                // The old watchers are cleared before setText. Otherwise restoring this group's
                // values would fire watchers from an earlier bind and write them into a different
                // group.
                clearWatcher((EditText) helper.getView(R.id.et_fix));
                clearWatcher((EditText) helper.getView(R.id.et_area));
                clearWatcher((EditText) helper.getView(R.id.et_area2));
                ((EditText) helper.getView(R.id.et_fix)).setText(matchComboGroup.getSelect_num());
                ((EditText) helper.getView(R.id.et_area)).setText(matchComboGroup.getSelect_num());
                ((EditText) helper.getView(R.id.et_area2)).setText(matchComboGroup.getSelect_num_max());
                // Opens SettingRequiredActivity with the group's dish list and, when one can be
                // worked out, a limitNum taken from the visible count mode.
                helper.getView(R.id.tv_required).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> list = matchComboGroup.getList();
                        Intent intent = new Intent(getContext(), SettingRequiredActivity.class);
                        // Visibility of the ll_fix and ll_area_chose containers decides which
                        // mode's value is sent. If neither container is visible, only the dish
                        // list is sent.
                        if (helper.getView(R.id.ll_fix).getVisibility() == View.VISIBLE) {
                            intent.putExtra("limitNum", ((EditText) helper.getView(R.id.et_fix)).getText().toString());
                        } else if (helper.getView(R.id.ll_area_chose).getVisibility() == View.VISIBLE
                                && !TextUtils.isEmpty(((EditText) helper.getView(R.id.et_area)).getText())
                                && !TextUtils.isEmpty(((EditText) helper.getView(R.id.et_area2)).getText())) {
                            // Fixed mode sends limitNum as the et_fix String, and range mode sends
                            // |max − min| as a String too, which the receiver reads. For example,
                            // min 2 and max 5 give "3". An empty range
                            // field leaves limitNum unset; filled ones must hold integers, since
                            // Integer.parseInt throws on non-numeric text.
                            int num = Integer.parseInt(((EditText) helper.getView(R.id.et_area2)).getText().toString()) - Integer.parseInt(((EditText) helper.getView(R.id.et_area)).getText().toString());
                            int abs = Math.abs(num);
                            intent.putExtra("limitNum", String.valueOf(abs));
                        }
                        intent.putExtra("data", list);
                        getContext().startActivity(intent);
                    }
                });
                // The new watchers are added after setText, so restoring the saved values does not
                // fire them.
                addTaggedWatcher((EditText) helper.getView(R.id.et_fix), new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each of these watchers writes only while its own EditText reports
                        // VISIBLE. et_fix and et_area both write select_num, and et_area2 writes
                        // select_num_max.
                        if (helper.getView(R.id.et_fix).getVisibility() == View.VISIBLE) {
                            matchComboGroup.setSelect_num(editable.toString());
                        }

                    }
                });
                addTaggedWatcher((EditText) helper.getView(R.id.et_area), new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (helper.getView(R.id.et_area).getVisibility() == View.VISIBLE) {
                            matchComboGroup.setSelect_num(editable.toString());
                        }
                    }
                });
                addTaggedWatcher((EditText) helper.getView(R.id.et_area2), new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (helper.getView(R.id.et_area2).getVisibility() == View.VISIBLE) {
                            matchComboGroup.setSelect_num_max(editable.toString());
                        }
                    }
                });

                // optional_type "0" shows the fixed count input and "1" shows the range inputs. An
                // empty, null or other value leaves both containers as the layout or a previous
                // bind left them.
                if (!TextUtils.isEmpty(matchComboGroup.getOptional_type())) {
                    if (matchComboGroup.getOptional_type().equals("0")) {
                        helper.getView(R.id.ll_area_chose).setVisibility(View.GONE);
                        helper.getView(R.id.ll_fix).setVisibility(View.VISIBLE);
                    } else if (matchComboGroup.getOptional_type().equals("1")) {
                        helper.getView(R.id.ll_fix).setVisibility(View.GONE);
                        helper.getView(R.id.ll_area_chose).setVisibility(View.VISIBLE);
                    }
                }
            }
            // Inside this branch the list is non-empty, so ll_title is always shown.
            helper.getView(R.id.rv_dish_list).setVisibility(View.VISIBLE);
            ((RecyclerView) helper.getView(R.id.rv_dish_list)).setAdapter(matchDishRelateAdapter);
            // The nested adapter is given the group's own list, so prices, markups and removals
            // made in the nested rows act on this group's dishes.
            matchDishRelateAdapter.setNewInstance(matchComboGroup.getList());
            helper.setGone(R.id.ll_title, matchComboGroup.getList().size() == 0);
        } else {
            // A group without dishes hides the dish list, sort, required and count controls, and
            // the title row.
            helper.getView(R.id.rv_dish_list).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_sort, false);
            helper.getView(R.id.tv_required).setVisibility(View.GONE);
            helper.getView(R.id.ll_chose_num).setVisibility(View.GONE);
            helper.setGone(R.id.ll_title, true);
        }
        helper.getView(R.id.iv_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached after show and acts only on "fix" or "area". Fix sets
                // optional_type "0" and area sets "1", and each swaps which input container is
                // visible. Any other numType changes nothing.
                SelectGroupDishNumDialog selectGroupDishNumDialog = new SelectGroupDishNumDialog();
                selectGroupDishNumDialog.show(fragmentManager);
                selectGroupDishNumDialog.setDishChoseNumListener(new SelectGroupDishNumDialog.DishChoseNumListener() {
                    @Override
                    public void getNumType(String numType) {
                        if ("fix".equals(numType)) {
                            matchComboGroup.setOptional_type("0");
                            helper.getView(R.id.ll_area_chose).setVisibility(View.GONE);
                            helper.getView(R.id.ll_fix).setVisibility(View.VISIBLE);
                        } else if ("area".equals(numType)) {
                            matchComboGroup.setOptional_type("1");
                            helper.getView(R.id.ll_fix).setVisibility(View.GONE);
                            helper.getView(R.id.ll_area_chose).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        EditText editText = helper.getView(R.id.et_group);
        editText.setTextColor(getContext().getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(editText, getContext().getResources().getColor(R.color.color_ffd3d3d3), "请输入分组名称,例如:热菜");
        // The name is read by layout position from the adapter data rather than from
        // matchComboGroup, and it is set before this bind's watcher is attached.
        editText.setText(getData().get(helper.getLayoutPosition()).getPackage_group_name());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes every keystroke into the group bean, so the name the user types is stored
                // in the data without any save step.
                matchComboGroup.setPackage_group_name(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // The watcher is kept in the tag so onViewDetachedFromWindow can remove it and
        // onViewAttachedToWindow add it back. Without that, a recycled row would keep writing into
        // the previous group's name.
        editText.setTag(watcher);
    }

    /**
     * Only the et_group watcher is tracked and removed here; onViewAttachedToWindow adds it back.
     * The watchers on et_fix, et_area and et_area2 are replaced on the next bind.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        EditText editText = holder.getView(R.id.et_group);
        // Removes the group-name watcher from the tag while the row is off screen. This stops text
        // changes made during recycling from reaching the bean.
        if (editText != null && editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        EditText editText = holder.getView(R.id.et_group);
        if (editText != null && editText.getTag() instanceof TextWatcher) {
            // Removing before adding keeps the watcher registered only once when attach is called
            // more than once, since a TextView calls each registered copy.
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
            editText.addTextChangedListener((TextWatcher) editText.getTag());
        }
    }

    /**
     * Only the listener is removed; the stale watcher stays in the tag until addTaggedWatcher
     * overwrites it.
     */
    private void clearWatcher(EditText editText) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
    }

    /**
     * Stores the watcher in the view's default tag, overwriting what was there, so the next bind's
     * clearWatcher finds and removes it.
     */
    private void addTaggedWatcher(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    // 删除分组监听
    public void setOnDeleteListener(onDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    // 分组点击选固定和可选
    public void setOnChooseGroupListener(OnChooseGroupListener onChooseGroupListener) {
        this.onChooseGroupListener = onChooseGroupListener;
    }

    public void setOnEditTextListener(OnEditTextListener onEditTextListener) {
        this.onEditTextListener = onEditTextListener;
    }
}
