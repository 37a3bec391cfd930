/*
 * Edits the groups of a combo meal, where each group has a name, a type, a dish list and select
 * counts shown through MatchComboDishAdapter. onCreate builds the adapter in initRv, fills it in
 * initUI from the Serializable "data" extra or with one blank group of type "1", wires the buttons
 * in initClick, and then registers for EventBus events. Sort results arrive as EditGroupDataEvent
 * and reorder the groups, and dish selections arrive as SelectDishEventData and replace one
 * group's dishes. Save checks every group and posts the list as MatchComboEvent before closing.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityDishMatchBinding;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.matchComboSort;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.SelectGroupTypeDialog;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 搭配套餐菜品
 */
public class MatchComboDishActivity extends BaseActivity {

      private ActivityDishMatchBinding binding;
      /**
       * Holds the default single-group list from initData. It is refilled with the adapter's
       * current groups when a dish selection comes back empty.
       */
      public List<ComboInfoResp.PackAgeBean> comboGroupList = new ArrayList<>();
      private MatchComboDishAdapter matchDishAdapter;
      /**
       * The most recent dish selection received from SelectDishEventData.
       */
      private List<SelectDishResp.ListBean> productInfoLists;

      // 初始化点击事件
      private void initClick() {
            // 分组排序
            binding.llGroupSort.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {

                        // Each sort entry carries a group name, its 1-based position as text and
                        // an empty id, and is sent to ClassifySortActivity under
                        // "matchComboGroupSort". The groups are later matched back by name, not by
                        // id.
                        ArrayList<matchComboSort> sortList = new ArrayList<>();
                        List<ComboInfoResp.PackAgeBean> data = matchDishAdapter.getData();

                        for (int i = 0; i < data.size(); i++) {
                              matchComboSort sort = new matchComboSort();
                              String groupName = data.get(i).getPackage_group_name();
                              sort.setName(groupName);
                              sort.setSort(String.valueOf(i+1));//排序
                              sort.setId("");
                              sortList.add(sort);
                        }

                        ClassifySortActivity.open(MatchComboDishActivity.this, "matchComboGroupSort", sortList);
                  }
            });

            // 保存
            binding.btnSave.setOnClickListener(new View.OnClickListener() {
                  @SuppressLint("DefaultLocale")
                  @Override
                  public void onClick(View view) {
                        // Groups are checked in list order, and the first failing group stops the
                        // save with a toast. Nothing is posted until every group passes.
                        List<ComboInfoResp.PackAgeBean> data = matchDishAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                              ComboInfoResp.PackAgeBean comboInfoResp = data.get(i);
                              if (TextUtils.isEmpty(comboInfoResp.getPackage_group_name())) {
                                    ToastUtil.showShort("请输入分组名");
                                    return;
                              }

                              // A group with a null or empty dish list blocks the save and is
                              // named in the message.
                              if (comboInfoResp.getList() == null || comboInfoResp.getList().size() == 0) {
                                    ToastUtil.showShort(String.format("%s分组尚未选择菜品", comboInfoResp.getPackage_group_name()));
                                    return;
                              }

                              // Groups of type "1" skip the count checks. For other groups,
                              // select_num must hold integer text (a toast is shown otherwise) and
                              // must lie between 1 and the number of dishes.
                              if (!"1".equals(comboInfoResp.getType())) {
                                    try {
                                          if (Integer.parseInt(comboInfoResp.getSelect_num()) < 1) {
                                                ToastUtil.showShort(String.format("%s分组菜品可选数至少1个菜品", comboInfoResp.getPackage_group_name()));
                                                return;
                                          }

                                          if (Integer.parseInt(comboInfoResp.getSelect_num()) > comboInfoResp.getList().size()) {
                                                ToastUtil.showShort(String.format("%s分组菜品可选数至多%d个菜品", comboInfoResp.getPackage_group_name(), comboInfoResp.getList().size()));
                                                return;
                                          }

                                          // Optional type "1" adds checks on the maximum:
                                          // select_num must not exceed select_num_max, and
                                          // select_num_max must be from 1 up to the dish count.
                                          // Example: with 3 dishes, select_num 2 and
                                          // select_num_max 4, the first two checks pass and the
                                          // last one fails.
                                          if ("1".equals(comboInfoResp.getOptional_type())) {
                                                if (Integer.parseInt(comboInfoResp.getSelect_num()) > Integer.parseInt(comboInfoResp.getSelect_num_max())) {
                                                      ToastUtil.showShort(String.format("%s分组菜品最小可选数不可大于最大可选数", comboInfoResp.getPackage_group_name()));
                                                      return;
                                                }

                                                if (Integer.parseInt(comboInfoResp.getSelect_num_max()) < 1) {
                                                      ToastUtil.showShort(String.format("%s分组菜品可选数至少1个菜品", comboInfoResp.getPackage_group_name()));
                                                      return;
                                                }

                                                if (Integer.parseInt(comboInfoResp.getSelect_num_max()) > comboInfoResp.getList().size()) {
                                                      ToastUtil.showShort(String.format("%s分组菜品可选数至多%d个菜品", comboInfoResp.getPackage_group_name(), comboInfoResp.getList().size()));
                                                      return;
                                                }
                                          }
                                    } catch (NumberFormatException e) {
                                          ToastUtil.showShort(String.format("%s分组菜品可选数至少1个菜品", comboInfoResp.getPackage_group_name()));
                                          return;
                                    }
                              }

                        }

                        // The validated groups are handed to MatchComboEvent subscribers, and then
                        // the screen closes.
                        MatchComboEvent matchComboEvent = new MatchComboEvent();
                        matchComboEvent.setMatchComboGroupList(data);
                        EventBus.getDefault().post(matchComboEvent);
                        finish();
                  }
            });

            // 创建组
            binding.tvCreateGroup.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        // Each tap creates a new dialog and listener, and the group the dialog
                        // returns is appended to the end of the list.
                        SelectGroupTypeDialog selectGroupTypeDialog = new SelectGroupTypeDialog();
                        selectGroupTypeDialog.show(getSupportFragmentManager());
                        selectGroupTypeDialog.addGroupListListener(new SelectGroupTypeDialog.GroupListListener() {
                              @Override
                              public void getGroup(ComboInfoResp.PackAgeBean packAgeBean) {
                                    matchDishAdapter.addData(packAgeBean);
                              }
                        });
                  }
            });
      }

      private void initData() {
            // The default content is one empty group of type "1". Save skips the count checks for
            // it but still requires a name and dishes.
            ComboInfoResp.PackAgeBean packageBean = new ComboInfoResp.PackAgeBean();
            packageBean.setType("1");
            comboGroupList.add(packageBean);
            matchDishAdapter.setList(comboGroupList);
      }

      private void initRv() {
            // Creates a new adapter, attaches it and sets both listeners. onSelectDishEventData
            // calls this again, which replaces the adapter in use.
            matchDishAdapter = new MatchComboDishAdapter(R.layout.item_match_group, getSupportFragmentManager());
            binding.rvGroupList.setAdapter(matchDishAdapter);
            matchDishAdapter.setOnDeleteListener(new MatchComboDishAdapter.onDeleteListener() {
                  @Override
                  public void onClickDelete(ComboInfoResp.PackAgeBean packageBean) {
                        // The group is removed only after the user confirms in the dialog.
                        CommonDialog mCommonDialog = new CommonDialog(MatchComboDishActivity.this);
                        mCommonDialog.setMessage("确定删除");
                        mCommonDialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                              @Override
                              public void onClickSure() {
                                    matchDishAdapter.remove(packageBean);
                              }
                        });
                        mCommonDialog.show();
                  }
            });
            matchDishAdapter.setOnChooseGroupListener(new MatchComboDishAdapter.OnChooseGroupListener() {
                  @Override
                  public void onText(SelectGroupTypeDialog selectGroupTypeDialog, ComboInfoResp.PackAgeBean matchComboGroup) {
                        selectGroupTypeDialog.show(getSupportFragmentManager());

                        selectGroupTypeDialog.setCheckBox(matchComboGroup);
                        selectGroupTypeDialog.addGroupListListener(new SelectGroupTypeDialog.GroupListListener() {
                              @Override
                              public void getGroup(ComboInfoResp.PackAgeBean packageBean) {
                                    if (packageBean.getType().equals("2")) {
                                          matchComboGroup.setType("2");
                                    } else {
                                          matchComboGroup.setType("1");
                                    }

                                    matchDishAdapter.notifyDataSetChanged();
                              }
                        });
                  }
            });
      }

      private void initUI() {
            // The extra must be an ArrayList; if it is missing or empty, the default single group
            // is used instead.
            ArrayList<ComboInfoResp.PackAgeBean> matchComboGroupList = (ArrayList<ComboInfoResp.PackAgeBean>) getIntent().getSerializableExtra("data");
            if (matchComboGroupList != null && matchComboGroupList.size() > 0) {
                  matchDishAdapter.setList(matchComboGroupList);
            } else {
                  initData();
            }
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            binding = ActivityDishMatchBinding.inflate(getLayoutInflater());
            // Adjust-pan moves the window to keep the focused input visible instead of resizing
            // the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setContentView(binding.getRoot());
            initToolbar("搭配套餐菜品");

            initRv();
            initUI();
            initClick();
            // Registration happens after the adapter and list exist, since the handlers read them,
            // and onDestroy unregisters.
            EventBus.getDefault().register(this);
      }

      @Override
      public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
      }

      /**
       * 获取排序数据或分组菜品数据
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onEditGroupDataEvent(EditGroupDataEvent event) {
            // Sort type 1 reorders the groups to follow the sorted names. For example, [A,B,C]
            // with a sorted result of [B,A,C] becomes [B,A,C].
            if (event.getSortType() == 1) {//分组排序
                  ArrayList<ComboInfoResp.PackAgeBean> dataOld = (ArrayList<ComboInfoResp.PackAgeBean>) matchDishAdapter.getData();
                  ArrayList<matchComboSort> matchComboSorts = event.getMatchComboSorts();
                  List<ComboInfoResp.PackAgeBean> remaining = new ArrayList<>(dataOld);
                  List<ComboInfoResp.PackAgeBean> dataNew = new ArrayList<>();
                  for (matchComboSort sort : matchComboSorts) {
                        for (int i = 0; i < remaining.size(); i++) {
                              if (TextUtils.equals(remaining.get(i).getPackage_group_name(), sort.getName())) {
                                    dataNew.add(remaining.remove(i));
                                    break;
                              }
                        }
                  }
                  // Sort names that match no group are skipped. Groups that no entry matched keep
                  // their old relative order and go to the end, and with duplicate names each
                  // entry takes the first group of that name not yet placed.
                  dataNew.addAll(remaining);
                  matchDishAdapter.setList(dataNew);
            } else {
                  // Any other sort type replaces the dish list of the group at itemPosition, which
                  // must still be a valid index in the current list.
                  ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> multiSpuBeans = event.getMultiSpuBeans();
                  int itemPosition = event.getItemPosition();
                  matchDishAdapter.getData().get(itemPosition).setList(multiSpuBeans);
                  matchDishAdapter.notifyDataSetChanged();
            }
      }

      // 选择搭配套餐菜品
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onSelectDishEventData(SelectDishEventData selectDishEventData) {
            productInfoLists = selectDishEventData.list;
            int itemPosition = selectDishEventData.itemPosition;
            // 该分组原有的菜品
            List<ComboInfoResp.PackAgeBean.MultiSpuBean> matchComboMultiSpuBeans = matchDishAdapter.getData().get(itemPosition).getList();

            ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> datasNew = new ArrayList<>();
            for (int i = 0; i < productInfoLists.size(); i++) {
                  // Each chosen dish becomes a new MultiSpuBean with price 0, num 1, empty share
                  // fields and add price 0.00. The product id serves as both the spu id and the
                  // id.
                  ComboInfoResp.PackAgeBean.MultiSpuBean bean = new ComboInfoResp.PackAgeBean.MultiSpuBean();
                  bean.setProduct_spu_name(productInfoLists.get(i).productName);
                  bean.setProduct_spu_id(String.valueOf(productInfoLists.get(i).id));
                  bean.setSpec_string(productInfoLists.get(i).spec_string);
                  bean.setPrice("0");
                  bean.setId(String.valueOf(productInfoLists.get(i).id));
                  bean.setNum("1");
                  bean.setShare_money("");
                  bean.setShare_rate("");
                  bean.setAdd_price("0.00");

                  // When this check on productSku passes, the first SKU's id is used, and an
                  // earlier entry with that SKU id lends its add price and isAddListener.
                  // Reselecting a dish therefore keeps its earlier extra charge.
                  boolean productSkuIsEmpty = StringUtils.isNotEmpty(productInfoLists.get(i).productSku);
                  if (productSkuIsEmpty) {// 有sku时沿用原有的加价
                        bean.setProduct_sku_id(String.valueOf(productInfoLists.get(i).productSku.get(0).id));
                        if (matchComboMultiSpuBeans != null && matchComboMultiSpuBeans.size() > 0) {
                              // The loop does not break, so if several earlier entries share the
                              // SKU id, the last one wins.
                              for (int j = 0; j < matchComboMultiSpuBeans.size(); j++) {
                                    if (bean.getProduct_sku_id().equals(matchComboMultiSpuBeans.get(j).getProduct_sku_id())) {
                                          bean.setAdd_price(matchComboMultiSpuBeans.get(j).getAdd_price());
                                          bean.isAddListener = matchComboMultiSpuBeans.get(j).isAddListener;
                                    }
                              }
                        }
                  }
                  datasNew.add(bean);
            }

            matchDishAdapter.getData().get(itemPosition).setList(datasNew);
            matchDishAdapter.notifyDataSetChanged();  //刷新

            // With an empty selection the group keeps an empty list. The adapter is then rebuilt
            // by initRv and refilled from a copy of its current groups.
            if (datasNew.size() == 0) {// 未选择菜品时重新初始化列表
                  comboGroupList.clear();
                  comboGroupList.addAll(matchDishAdapter.getData());
                  initRv();
                  matchDishAdapter.setList(comboGroupList);
            }
      }

}
