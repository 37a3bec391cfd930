/*
 * Lets a user edit the option groups attached to a product: either "practice" groups (type 1) or
 * "feed" groups (any other type, 2 in practice), passed in through the launching Intent. onCreate
 * picks one of two adapters and labels from the type, shows an empty-state row or the group list,
 * and derives a setting mode: 0 means each group keeps its own min/max counts, 1 means one shared
 * min/max (and, for feed, a repeat flag) applies to every group. Adding groups opens
 * ChooseFeedActivity with the current list; a replacement list comes back through an EventBus
 * subscription that swaps the adapter data. Save validates the counts, posts a FeedSettingEvent
 * carrying the edited list and finishes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivitySettingPracticeBinding;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One screen serves both group kinds; the type field decides which adapter, labels and save path
 * are used, so every handler branches on it.
 */
public class PracticeSettingActivity extends BaseActivity {

    private ActivitySettingPracticeBinding binding;

    /**
     * Only the adapter matching the type is created; the other stays null, which is why
     * setSettingMode, setSettingMode1 and showTypeDialog null-check both.
     */
    private PracticeGroupSettingAdapter mAdapter;
    private FeedGroupSettingAdapter mFeedAdapter;
    /**
     * 0 = independent per-group counts, 1 = unified counts written to all groups on save; it
     * starts at 1, so a practice screen opened with no data is unified.
     */
    private int mSettingMode = 1;

    /**
     * Picker entries; their order matters because the picked index is stored directly as
     * mSettingMode.
     */
    public ArrayList<String> typeArray = new ArrayList<>();

    /**
     * 1 selects practice handling; every other value takes the feed branches.
     */
    private int type = 1;

    /**
     * The lists are cast to Serializable for the extras, so the runtime list objects must
     * implement it (an ArrayList does) or the cast throws ClassCastException.
     */
    public static void open(Context context, int type, List<ProductSaveRequestParams.PractiseBean> data, List<ProductSaveRequestParams.FeedingInfoBean> feedList) {
        context.startActivity(new Intent(context, PracticeSettingActivity.class).putExtra("type", type).putExtra("data", (Serializable) data).putExtra("FeedData", (Serializable) feedList));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingPracticeBinding.inflate(getLayoutInflater());
        // Pan mode moves the window so a focused count field is not hidden by the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy, so group lists chosen elsewhere are
        // delivered only while this screen exists.
        EventBus.getDefault().register(this);
        // initEvent runs before setSettingMode/setSettingMode1, so the switch listeners are
        // already attached when those methods call setChecked and the count input rows get
        // revealed.
        initEvent();
        // A missing extra falls back to 1, the practice screen.
        type = getIntent().getIntExtra("type", 1);
        List<ProductSaveRequestParams.PractiseBean> dataList = (List<ProductSaveRequestParams.PractiseBean>) getIntent().getSerializableExtra("data");
        List<ProductSaveRequestParams.FeedingInfoBean> feedDataList = (List<ProductSaveRequestParams.FeedingInfoBean>) getIntent().getSerializableExtra("FeedData");
        if (type == 1) {
            initToolbar("做法设置");
            mAdapter = new PracticeGroupSettingAdapter();
            binding.mRecyclerView.setAdapter(mAdapter);
            // The mode is derived only when groups were passed in; with a null or empty list the
            // empty-state row stays and mSettingMode keeps its default of 1.
            if (dataList != null && dataList.size() > 0) {
                binding.llFeedExpand.setVisibility(View.GONE);
                binding.llFeedFold.setVisibility(View.VISIBLE);
                binding.tvName.setText("做法");
                binding.btnCreateFeed.setText("添加做法");
                mAdapter.setList(dataList);
                setSettingMode(dataList);

            }
            // Callbacks from the group rows: remove a whole group, remove one item of a group, or
            // toggle an item's default-recommend flag.
            mAdapter.ClickListener(new PracticeGroupSettingAdapter.ClickListener() {
                @Override
                public void onDelete(ProductSaveRequestParams.PractiseBean practiseBean) {
                    mAdapter.remove(practiseBean);
                    mAdapter.notifyDataSetChanged();
                    // The "expand" row acts as the empty-state prompt, so it reappears once the
                    // last group is gone.
                    if (mAdapter.getData().size() > 0) {
                        binding.llFeedExpand.setVisibility(View.GONE);
                    } else {
                        binding.llFeedExpand.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDeleteItem(int pos, ProductSaveRequestParams.PractiseBean.PractiseListBean practise) {
                    // pos indexes the group in the adapter data; the item is removed from that
                    // group's own list, so the change is made in place before the adapter is
                    // refreshed.
                    List<ProductSaveRequestParams.PractiseBean> feedingInfoBeans = mAdapter.getData();
                    ProductSaveRequestParams.PractiseBean practiseBean = feedingInfoBeans.get(pos);
                    ArrayList<ProductSaveRequestParams.PractiseBean.PractiseListBean> list = practiseBean.list;
                    list.remove(practise);
                    // A group left with no items is dropped entirely rather than kept as an empty
                    // group.
                    if (practiseBean.list.size() == 0) {
                        feedingInfoBeans.remove(pos);
                    } else {
                        feedingInfoBeans.get(pos).list = list;
                    }
                    mAdapter.setNewInstance(feedingInfoBeans);
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getData().size() > 0) {
                        binding.llFeedExpand.setVisibility(View.GONE);
                    } else {
                        binding.llFeedExpand.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCheckboxItem(int pos, ProductSaveRequestParams.PractiseBean.PractiseListBean item, boolean isCheck) {
                    // Stored as 1 for checked and 2 for unchecked, not 0/1.
                    item.is_default_recommend = isCheck ? 1 : 2;
                }
            });
        } else {
            initToolbar("加料设置");
            // The repeat row is feed-only; setSettingMode1 later hides it again when the mode is
            // independent.
            binding.llFeedRepeat.setVisibility(View.VISIBLE);
            binding.tvFeedExpand.setText("加料");
            binding.tvCreateFeed.setText("还没有加料，可以点击下方按钮添加 例如：红豆、布丁");
            binding.btnAddFeed.setText("添加加料");
            binding.tvSettingType.setText("加料设置类型");
            mFeedAdapter = new FeedGroupSettingAdapter();
            binding.mRecyclerView.setAdapter(mFeedAdapter);
            // Unlike the practice path, the feed mode is derived even for a null list, which
            // getSettingMode1 and setSettingMode1 both tolerate (result: unified).
            setSettingMode1(feedDataList);
            if (feedDataList != null && feedDataList.size() > 0) {
                binding.llFeedExpand.setVisibility(View.GONE);
                binding.llFeedFold.setVisibility(View.VISIBLE);
                binding.tvName.setText("加料");
                binding.btnCreateFeed.setText("添加加料");
                mFeedAdapter.setList(feedDataList);
                ProductSaveRequestParams.FeedingInfoBean feedingInfoBean = feedDataList.get(0);
            }
            mFeedAdapter.ClickListener(new FeedGroupSettingAdapter.ClickListener() {
                @Override
                public void onDelete(ProductSaveRequestParams.FeedingInfoBean feedingInfoBean) {
                    mFeedAdapter.remove(feedingInfoBean);
                    mFeedAdapter.notifyDataSetChanged();
                    if (mFeedAdapter.getData().size() > 0) {
                        binding.llFeedExpand.setVisibility(View.GONE);
                    } else {
                        binding.llFeedExpand.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDeleteItem(int pos, ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean feed) {
                    // The cast requires the adapter's data to be an ArrayList at runtime.
                    ArrayList<ProductSaveRequestParams.FeedingInfoBean> feedingInfoBeans = (ArrayList<ProductSaveRequestParams.FeedingInfoBean>) mFeedAdapter.getData();
                    ProductSaveRequestParams.FeedingInfoBean infoBean = feedingInfoBeans.get(pos);
                    ArrayList<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> list = infoBean.list;
                    list.remove(feed);
                    if (infoBean.list.size() == 0) {
                        feedingInfoBeans.remove(pos);
                    } else {
                        feedingInfoBeans.get(pos).list = list;
                    }
                    mFeedAdapter.setNewInstance(feedingInfoBeans);
                    mFeedAdapter.notifyDataSetChanged();
                    if (mFeedAdapter.getData().size() > 0) {
                        binding.llFeedExpand.setVisibility(View.GONE);
                    } else {
                        binding.llFeedExpand.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCheckboxItem(int pos, ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean item, boolean isCheck) {
                    item.is_default_recommend = isCheck ? 1 : 2;
                }
            });

        }

    }

    private void initEvent() {
        // Each switch only shows or hides its input row; the values themselves are read at save
        // time.
        binding.switchSettingPracticeRequire.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.llSettingPracticeRequire.setVisibility(View.VISIBLE);
            } else {
                binding.llSettingPracticeRequire.setVisibility(View.GONE);
            }
        });
        binding.switchSettingPracticeMulti.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.llSettingPracticeMulti.setVisibility(View.VISIBLE);
            } else {
                binding.llSettingPracticeMulti.setVisibility(View.GONE);
            }
        });

        // The list is rebuilt on every click so index 0 (independent) and index 1 (unified) always
        // line up with modes 0 and 1.
        binding.llSettingType.setOnClickListener(v -> {
            typeArray.clear();
            typeArray.add("独立设置");
            typeArray.add("统一设置");
            showTypeDialog(binding.tvFeedType, typeArray);
        });

        // Validates and writes back counts according to mSettingMode, then posts the edited list;
        // any failed check returns early, leaving the screen open.
        binding.btnSave.setOnClickListener(v -> {
            if (type == 1) {
                List<ProductSaveRequestParams.PractiseBean> data = mAdapter.getData();
                if (mSettingMode == 1) {
                    // A switched-off limit is saved as "0", which the checks below treat as no
                    // limit.
                    String minNum = "0";
                    String maxNum = "0";
                    if (binding.switchSettingPracticeRequire.isChecked()) {
                        minNum = binding.edtPracticeRequire.getText().toString();
                        if (TextUtils.isEmpty(minNum)) {
                            ToastUtil.showShort("请输入必选数量");
                            binding.edtPracticeRequire.requestFocus();
                            return;
                        }
                    }

                    if (binding.switchSettingPracticeMulti.isChecked()) {
                        maxNum = binding.edtPracticeMulti.getText().toString();
                        if (TextUtils.isEmpty(maxNum)) {
                            ToastUtil.showShort("请输入最多可选数量");
                            binding.edtPracticeMulti.requestFocus();
                            return;
                        }
                    }
                    // The field text is parsed as an int. A max of 0 skips the comparison: min 3
                    // with max 0 passes, min 3 with max 2 shows the toast and aborts.
                    int maxNum1 = Integer.parseInt(maxNum);
                    int minNum1 = Integer.parseInt(minNum);
                    if (maxNum1 != 0) {
                        if (maxNum1 < minNum1) {
                            ToastUtil.showShort("做法分组里面的点餐必须数量不能大于点餐最多可选数");
                            return;
                        }
                    }
                    // Unified mode overwrites every group's min/max with the same two strings.
                    if (data.size() > 0) {
                        for (ProductSaveRequestParams.PractiseBean isCheckedBean : data) {
                            isCheckedBean.min_num = minNum;
                            isCheckedBean.max_num = maxNum;
                        }
                    }
                } else {
                    // Independent mode only checks each group's own values, with empty treated as
                    // "0"; e.g. min "" and max "2" gives require 0 and passes, min "4" and max "2"
                    // aborts the whole save.
                    for (ProductSaveRequestParams.PractiseBean item : data) {
                        String requireQty = StringUtils.isEmpty(item.min_num) ? "0" : item.min_num;
                        String multiQty = StringUtils.isEmpty(item.max_num) ? "0" : item.max_num;
                        int maxMulti = Integer.parseInt(multiQty);
                        int require = Integer.parseInt(requireQty);
                        if (maxMulti != 0) {
                            if (maxMulti < require) {
                                ToastUtil.showShort("做法分组里面的点餐必须数量不能大于点餐最多可选数");
                                return;
                            }
                        }

                    }
                }

                // type 1 tells the receiver the event carries practiceList rather than feedList.
                FeedSettingEvent feedSettingEvent = new FeedSettingEvent();
                feedSettingEvent.practiceList = data;
                feedSettingEvent.type = 1;
                EventBus.getDefault().post(feedSettingEvent);
            } else {
                List<ProductSaveRequestParams.FeedingInfoBean> feedingInfoBeans = mFeedAdapter.getData();
                if (mSettingMode == 1) {
                    String minNum = "0";
                    String maxNum = "0";
                    if (binding.switchSettingPracticeRequire.isChecked()) {
                        minNum = binding.edtPracticeRequire.getText().toString();
                        if (TextUtils.isEmpty(minNum)) {
                            ToastUtil.showShort("请输入必选数量");
                            binding.edtPracticeRequire.requestFocus();
                            return;
                        }
                    }

                    if (binding.switchSettingPracticeMulti.isChecked()) {
                        maxNum = binding.edtPracticeMulti.getText().toString();
                        if (TextUtils.isEmpty(maxNum)) {
                            ToastUtil.showShort("请输入最多可选数量");
                            binding.edtPracticeMulti.requestFocus();
                            return;
                        }
                    }
                    int maxNum1 = Integer.parseInt(maxNum);
                    int minNum1 = Integer.parseInt(minNum);
                    if (maxNum1 != 0) {
                        if (maxNum1 < minNum1) {
                            ToastUtil.showShort("加料分组里面的点餐必须数量不能大于点餐最多可选数");
                            return;
                        }
                    }
                    if (feedingInfoBeans.size() > 0) {
                        for (ProductSaveRequestParams.FeedingInfoBean isCheckedBean : feedingInfoBeans) {
                            isCheckedBean.min_num = minNum;
                            isCheckedBean.max_num = maxNum;
                            // The repeat switch is copied to every group only in unified mode; in
                            // independent mode each group keeps its own flag.
                            isCheckedBean.is_allow_repeat = binding.swFeedRepeat.isChecked() ? 1 : 0;
                        }
                    }
                } else {
                    for (ProductSaveRequestParams.FeedingInfoBean item : feedingInfoBeans) {
                        String requireQty = StringUtils.isEmpty(item.min_num) ? "0" : item.min_num;
                        String multiQty = StringUtils.isEmpty(item.max_num) ? "0" : item.max_num;
                        int maxMulti = Integer.parseInt(multiQty);
                        int require = Integer.parseInt(requireQty);
                        if (maxMulti != 0) {
                            if (maxMulti < require) {
                                ToastUtil.showShort("加料分组里面的点餐必须数量不能大于点餐最多可选数");
                                return;
                            }
                        }

                    }
                }

                // type 2 marks the event as carrying feedList.
                FeedSettingEvent feedSettingEvent = new FeedSettingEvent();
                feedSettingEvent.feedList = feedingInfoBeans;
                feedSettingEvent.type = 2;
                EventBus.getDefault().post(feedSettingEvent);
            }
            // Reached only after every check for the active mode has passed.
            finish();

        });

        // Passes the current adapter list so the chooser starts from the groups already set, plus
        // a string telling it which kind to handle.
        binding.llFeedExpand.setOnClickListener(v -> {
            if (type == 1) {
                Intent intent = new Intent(this, ChooseFeedActivity.class);
                intent.putExtra("list", (ArrayList<ProductSaveRequestParams.PractiseBean>) mAdapter.getData());
                intent.putExtra("type", "practice");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChooseFeedActivity.class);
                intent.putExtra("list", (ArrayList<ProductSaveRequestParams.FeedingInfoBean>) mFeedAdapter.getData());
                intent.putExtra("type", "feed");
                startActivity(intent);
            }
        });

        // Same launch as the empty-state row, used once groups exist.
        binding.btnCreateFeed.setOnClickListener(v -> {
            if (type == 1) {
                Intent intent = new Intent(this, ChooseFeedActivity.class);
                intent.putExtra("list", (ArrayList<ProductSaveRequestParams.PractiseBean>) mAdapter.getData());
                intent.putExtra("type", "practice");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChooseFeedActivity.class);
                intent.putExtra("list", (ArrayList<ProductSaveRequestParams.FeedingInfoBean>) mFeedAdapter.getData());
                intent.putExtra("type", "feed");
                startActivity(intent);
            }
        });

    }

    /**
     * Derives the mode from the passed practice groups and sets up the picker label, the
     * shared-count rows and the adapter to match.
     */
    private void setSettingMode(List<ProductSaveRequestParams.PractiseBean> list) {
        mSettingMode = getSettingMode(list);
        String tempType = mSettingMode == 0 ? "独立设置" : "统一设置";
        binding.tvFeedType.setText(tempType);
        binding.llOrderRequire.setVisibility(mSettingMode == 0 ? View.GONE : View.VISIBLE);
        binding.llOrderMultiChoice.setVisibility(mSettingMode == 0 ? View.GONE : View.VISIBLE);
        if (mSettingMode == 1) {
            // In unified mode all groups hold the same counts, so the first group stands for all
            // of them.
            if (list.size() > 0) {
                ProductSaveRequestParams.PractiseBean data = list.get(0);
                // A switch is turned on only for a non-empty, non-"0" value; turning it on fires
                // the listener from initEvent, which shows the input row. "0" or empty leaves the
                // switch as it is.
                if (!TextUtils.isEmpty(data.min_num) && !"0".equals(data.min_num)) {
                    binding.switchSettingPracticeRequire.setChecked(true);
                    binding.edtPracticeRequire.setText(String.valueOf(data.min_num));
                }
                if (!TextUtils.isEmpty(data.max_num) && !"0".equals(data.max_num)) {
                    binding.switchSettingPracticeMulti.setChecked(true);
                    binding.edtPracticeMulti.setText(String.valueOf(data.max_num));
                }
            }
        }
        // mAdapter is null on the feed screen.
        if (mAdapter != null) {
            mAdapter.setSettingMode(mSettingMode);
        }
    }

    /**
     * Feed counterpart of setSettingMode that also handles the repeat row and switch, and accepts
     * a null list.
     */
    private void setSettingMode1(List<ProductSaveRequestParams.FeedingInfoBean> list) {
        mSettingMode = getSettingMode1(list);
        String tempType = mSettingMode == 0 ? "独立设置" : "统一设置";
        binding.tvFeedType.setText(tempType);
        binding.llOrderRequire.setVisibility(mSettingMode == 0 ? View.GONE : View.VISIBLE);
        binding.llOrderMultiChoice.setVisibility(mSettingMode == 0 ? View.GONE : View.VISIBLE);
        binding.llFeedRepeat.setVisibility(mSettingMode == 0 ? View.GONE : View.VISIBLE);
        if (mSettingMode == 1) {
            if (list != null && list.size() > 0) {
                ProductSaveRequestParams.FeedingInfoBean data = list.get(0);
                // Only an is_allow_repeat of exactly 1 turns the repeat switch on.
                binding.swFeedRepeat.setChecked(data.is_allow_repeat == 1);
                if (!TextUtils.isEmpty(data.min_num) && !"0".equals(data.min_num)) {
                    binding.switchSettingPracticeRequire.setChecked(true);
                    binding.edtPracticeRequire.setText(String.valueOf(data.min_num));
                }
                if (!TextUtils.isEmpty(data.max_num) && !"0".equals(data.max_num)) {
                    binding.switchSettingPracticeMulti.setChecked(true);
                    binding.edtPracticeMulti.setText(String.valueOf(data.max_num));
                }
            }
        }
        if (mFeedAdapter != null) {
            mFeedAdapter.setSettingMode(mSettingMode);
        }
    }

    /**
     * Shows a single-column picker; choosing an entry switches the mode immediately for the label,
     * both adapters and the shared rows, before anything is saved.
     */
    private void showTypeDialog(TextView tvType, ArrayList<String> typeArray) {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            final String opsName = typeArray.get(options1);
            tvType.setText(opsName);
            // The picked index becomes the mode directly: 0 independent, 1 unified.
            mSettingMode = options1;
            if (mAdapter != null) {
                mAdapter.setSettingMode(options1);
            }
            if (mFeedAdapter != null) {
                mFeedAdapter.setSettingMode(options1);
            }
            // The branch compares the label text, so it must match the first entry built in
            // initEvent.
            if ("独立设置".equals(opsName)) {
                binding.llOrderRequire.setVisibility(View.GONE);
                binding.llOrderMultiChoice.setVisibility(View.GONE);
                binding.llFeedRepeat.setVisibility(View.GONE);
            } else {
                binding.llOrderRequire.setVisibility(View.VISIBLE);
                binding.llOrderMultiChoice.setVisibility(View.VISIBLE);
                // The repeat row is shown only on the feed screen, even in unified mode.
                if (type == 2) {
                    binding.llFeedRepeat.setVisibility(View.VISIBLE);
                }
            }
        });
        // Text size and colors come from app resources; the builder produces the view that is
        // shown.
        pvOptions.setContentTextSize(16);
        pvOptions.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        pvOptions.setDividerColor(getResources().getColor(R.color.colorAccent));
        pvOptions.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        pvOptions.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        pvOptions.setSubCalSize(16).build();
        OptionsPickerView pvOptions1 = pvOptions.build();
        if (typeArray == null) {
            return;
        }
        // The picker gets the same list whose index the selection callback reads.
        pvOptions1.setPicker(typeArray);
        pvOptions1.show();
    }

    // 1 when every group shares the same min and max counts, otherwise 0
    private int getSettingMode(List<ProductSaveRequestParams.PractiseBean> list) {
        // A null or empty list skips the checks and counts as unified (1).
        if (list != null && !list.isEmpty()) {
            // Counts distinct min values with null or empty normalised to "0"; e.g. mins "2", "2",
            // "" give keys {"2", "0"}, size 2, so the result is 0.
            Map<String, Long> min_num = list.stream().collect(Collectors.groupingBy(it -> {
                String minNum = it.min_num;
                if (minNum == null || StringUtils.isEmpty(minNum)) minNum = "0";
                else minNum = it.min_num;
                return minNum;
            }, Collectors.counting()));
            // Stops at the first mismatch; max is only checked once all mins agree.
            if (min_num.size() != 1) return 0;
            // Same grouping for max; "" and "0" fall together, so a max of "" in one group and "0"
            // in another still counts as equal.
            Map<String, Long> max_num = list.stream().collect(Collectors.groupingBy(it -> {
                String maxNum = it.max_num;
                if (maxNum == null || StringUtils.isEmpty(maxNum)) maxNum = "0";
                else maxNum = it.max_num;
                return maxNum;
            }, Collectors.counting()));
            if (max_num.size() != 1) return 0;
        }
        return 1;
    }

    // 1 when every group shares the same min and max counts, otherwise 0
    private int getSettingMode1(List<ProductSaveRequestParams.FeedingInfoBean> list) {
        // Same rule as getSettingMode, applied to feed groups: any differing normalised min or max
        // makes the result 0.
        if (list != null && !list.isEmpty()) {
            Map<String, Long> min_num = list.stream().collect(Collectors.groupingBy(it -> {
                String minNum = it.min_num;
                if (minNum == null || StringUtils.isEmpty(minNum)) minNum = "0";
                else minNum = it.min_num;
                return minNum;
            }, Collectors.counting()));
            if (min_num.size() != 1) return 0;
            Map<String, Long> max_num = list.stream().collect(Collectors.groupingBy(it -> {
                String maxNum = it.max_num;
                if (maxNum == null || StringUtils.isEmpty(maxNum)) maxNum = "0";
                else maxNum = it.max_num;
                return maxNum;
            }, Collectors.counting()));
            if (max_num.size() != 1) return 0;
        }
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the views and the adapter can be updated directly here.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectProductEventData(PracticeSelectProductEventData data) {
        // Reads list on the practice screen and feedList otherwise; the field for the other kind
        // is not used.
        if (type == 1) {
            if (data.list.size() > 0) {
                binding.llFeedExpand.setVisibility(View.GONE);
                binding.llFeedFold.setVisibility(View.VISIBLE);
                binding.tvName.setText("做法");
                binding.btnCreateFeed.setText("添加做法");
            } else {
                binding.llFeedFold.setVisibility(View.GONE);
                binding.llFeedExpand.setVisibility(View.VISIBLE);
            }
            // Replaces the adapter data with the received list; the setting mode is not re-derived
            // for the new groups.
            mAdapter.setNewInstance(data.list);
        } else {
            if (data.feedList.size() > 0) {
                binding.llFeedExpand.setVisibility(View.GONE);
                binding.llFeedFold.setVisibility(View.VISIBLE);
                binding.tvName.setText("加料");
                binding.btnCreateFeed.setText("添加加料");
            } else {
                binding.llFeedExpand.setVisibility(View.VISIBLE);
                binding.llFeedFold.setVisibility(View.GONE);
            }
            // Feed counterpart: the received feed list becomes the adapter data as it is.
            mFeedAdapter.setNewInstance(data.feedList);
        }

    }
}
