/*
 * Lets the user choose which entries of one section of the cached home data are shown, and in what
 * order, then writes that choice back to the cache. initData parses the JSON stored under
 * HOME_BEAN and finds the first section whose type matches openType (ignoring case) and that has
 * entries. It splits those entries by isShow into two lists, each backing its own adapter. A click
 * moves an item between the two lists, and a long-press drag reorders the shown list. Saving
 * re-reads the cache, replaces that section's entries with the shown items followed by the hidden
 * ones, stores the JSON, posts HomeLabelEvent and closes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.adapter.OperationUseAdapter2;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityLabelBinding;
import cn.dorvonor.sme.assistant.event.HomeLabelEvent;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HomeBean;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LabelActivity extends BaseActivity {
      private ActivityLabelBinding binding;
      private OperationUseAdapter2 showAdapter;
      private OperationUseAdapter2 hideAdapter;

      public List<HomeBean.CmccGdlistBean.ListBean> showList = new ArrayList<>();
      public List<HomeBean.CmccGdlistBean.ListBean> hideList = new ArrayList<>();
      /**
       * Section type to edit. onCreate reads it from the "openType" extra before initData runs,
       * and it is compared with each section's type ignoring case.
       */
      private String openType = "";

      private void initData() {
            //获取首页数据
            showList.clear();
            hideList.clear();
            // The home data comes from the shared-preference cache, and the title of the matching
            // section becomes the header text.
            String homeJson = SP.getInstance().getString("HOME_BEAN", "");
            HomeBean homeBean = new Gson().fromJson(homeJson, HomeBean.class);
            List<HomeBean.CmccGdlistBean> cmccGdlist = homeBean.cmccGdlist;
            for (int i = 0; i < cmccGdlist.size(); i++) {
                  String type = cmccGdlist.get(i).type;
                  List<HomeBean.CmccGdlistBean.ListBean> list = cmccGdlist.get(i).list;
                  // A section whose type matches but whose list is empty is passed over. Because
                  // of the break, only the first section that qualifies is used.
                  if (!list.isEmpty() && openType.equalsIgnoreCase(type)) {
                        String title = cmccGdlist.get(i).title;
                        binding.tvBusinessUse.setText(title);
                        for (int j = 0; j < list.size(); j++) {
                              // isShow decides which list an entry starts in, and each list keeps
                              // the cached order.
                              if (list.get(j).isShow) {
                                    showList.add(list.get(j));
                              } else {
                                    hideList.add(list.get(j));
                              }
                        }
                        break;
                  }
            }
            showAdapter = new OperationUseAdapter2();
            binding.mRecyclerView1.setAdapter(showAdapter);
            showAdapter.isShow = true;
            showAdapter.setNewInstance(showList);
            onItemClickListener(showAdapter);
            // Drag is attached only to the first RecyclerView, which matches onMove: it swaps
            // positions only in showAdapter's data.
            itemTouchHelper.attachToRecyclerView(binding.mRecyclerView1);

            hideAdapter = new OperationUseAdapter2();
            binding.mRecyclerView2.setAdapter(hideAdapter);
            hideAdapter.isShow = true;
            // The adapter for hidden items differs from the one for shown items only in having
            // isAdd set.
            hideAdapter.isAdd = true;
            hideAdapter.setNewInstance(hideList);
            onItemClickListener(hideAdapter);
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            binding = ActivityLabelBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            initToolbar("编辑");

            // This must be read before initData, because initData filters the sections by it.
            openType = getIntent().getStringExtra("openType");

            initData();

            binding.tvLabelSave.setOnClickListener(v -> {
                  //保存，更新首页data
                  List<HomeBean.CmccGdlistBean.ListBean> allList = new ArrayList<>();
                  allList.addAll(showAdapter.getData());
                  allList.addAll(hideAdapter.getData());

                  // The cache is parsed again here rather than reusing the copy from initData.
                  // Only the section chosen by the same empty-list and type test as initData has
                  // its list replaced.
                  String homeJson = SP.getInstance().getString("HOME_BEAN", "");
                  HomeBean homeBean = new Gson().fromJson(homeJson, HomeBean.class);
                  List<HomeBean.CmccGdlistBean> cmccGdlist = homeBean.cmccGdlist;
                  for (int i = 0; i < cmccGdlist.size(); i++) {
                        String type = cmccGdlist.get(i).type;
                        if (!cmccGdlist.get(i).list.isEmpty()) {
                              if (openType.equalsIgnoreCase(type)) {
                                    cmccGdlist.get(i).list = allList;
                                    break;
                              }
                        }
                  }
                  homeBean.cmccGdlist = cmccGdlist;

                  // The whole home data is stored back under the same key, and then HomeLabelEvent
                  // lets subscribers reload it.
                  String finalHomeJson = new Gson().toJson(homeBean);
                  SP.getInstance().putString("HOME_BEAN", finalHomeJson);
                  ToastUtil.showShort("保存成功");
                  HomeLabelEvent order = new HomeLabelEvent();
                  EventBus.getDefault().post(order);
                  finish();
            });
      }


      /**
       * Moves the clicked item between the shown and hidden lists. The size check applies only
       * when hiding: with exactly one shown item, hiding it is refused, while showing a hidden
       * item is always allowed.
       */
      @SuppressLint("NotifyDataSetChanged")
      private void onItemClickListener(OperationUseAdapter2 myCenterAdapter) {
            myCenterAdapter.setClickListener(bean -> {
                  // Example: with shown [A] and hidden [B], clicking A shows the toast and nothing
                  // moves, while clicking B gives shown [A,B] and an empty hidden list.
                  if (showAdapter.getData().size() > 1 || !showAdapter.getData().contains(bean)) {
                        // The flag is flipped before the move so that it matches the list the bean
                        // ends up in when saved.
                        bean.isShow = !bean.isShow;
                        if (showAdapter.getData().contains(bean)) {
                              // The bean is appended to the end of the target list and then
                              // removed from the list it came from.
                              hideAdapter.getData().add(bean);
                              showAdapter.getData().remove(bean);
                        } else if (hideAdapter.getData().contains(bean)) {
                              showAdapter.getData().add(bean);
                              hideAdapter.getData().remove(bean);
                        }
                        // Both lists are fully refreshed because one item changed places in each.
                        showAdapter.notifyDataSetChanged();
                        hideAdapter.notifyDataSetChanged();
                  } else {
                        ToastUtil.showShort("至少展示一个功能");
                  }
            });
      }

      /**
       * 长按拖动
       */
      private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                  int dragFlags;
                  int swipeFlags;
                  try {
                        // Drag is allowed in all four directions only when the list uses a
                        // GridLayoutManager; with any other layout manager drag is off. Swipe is
                        // off in every case.
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                              dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        } else {
                              dragFlags = 0;
                        }
                        swipeFlags = 0;
                        return makeMovementFlags(dragFlags, swipeFlags);
                  } catch (Exception e) {
                        // Any exception yields 0, which means the item cannot move.
                        return 0;
                  }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                  // Example: moving from 0 to 2 swaps 0↔1 and then 1↔2, so [A,B,C] becomes
                  // [B,C,A]. The item is shifted into place rather than exchanged with the target.
                  int fromPosition = viewHolder.getAdapterPosition();
                  int toPosition = target.getAdapterPosition();
                  if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                              Collections.swap(showAdapter.getData(), i, i + 1);
                        }
                  } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                              Collections.swap(showAdapter.getData(), i, i - 1);
                        }
                  }
                  // Returning true tells the helper that the move has been applied, so the drag
                  // carries on from the new position.
                  showAdapter.notifyItemMoved(fromPosition, toPosition);
                  return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                  super.onSelectedChanged(viewHolder, actionState);
                  // Any state other than idle, such as the start of a drag, triggers a 70 ms
                  // vibration.
                  if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vib.vibrate(70);
                  }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                  super.clearView(recyclerView, viewHolder);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                  // A long press starts the drag, so rows need no drag handle.
                  return true;
            }
      });

      /**
       * Starts this screen for one section type, which must match a type in the cached home data
       * for any entries to appear.
       */
      public static void open(Context context, String openType) {
            context.startActivity(new Intent(context, LabelActivity.class).putExtra("openType", openType));
      }
}
