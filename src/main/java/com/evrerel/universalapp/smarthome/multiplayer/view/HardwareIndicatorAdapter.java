/*
 * Drives a row of indicator dots for a list of items: updateData(max, position) rebuilds or
 * adjusts the dot models, and the adapter binds each dot's type to a background. Fewer than six
 * items get one dot per item. Otherwise the row is a window of six or seven dots with edge dots,
 * and the highlighted dot moves at most one step per call. lastSelect carries the previous
 * position between calls, and most branches read it to decide whether to rebuild or shift the
 * highlight.
 */
package com.evrerel.universalapp.smarthome.multiplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.multiplayer.control.IndicatorModel;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;

/**
 * 指示器 RecyclerViewAdapter
 */

public class HardwareIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * -1 means no previous position, which forces the dots to be rebuilt.
     */
    private int lastSelect = -1;            // 上一次索引的位置
    private ArrayList<IndicatorModel> datas = new ArrayList<>();

    private int num;

    public void clearDatas() {
        datas.clear();
    }

    /*
     * indicator view 有3种状态: MID = 0  SEL = 1  EDGE = 2
     * 数量小于6时，每项一个点；
     * 索引 >= 5 且其后剩余 >= 6 项时，显示7个点，两端为边缘点，选中点在中间附近移动；
     * 其余情况显示6个点，一端为边缘点。
     * */


    public HardwareIndicatorAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static final int MID = 0;
    public static final int SEL = 1;
    public static final int EDGE = 2;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndicatorModel indicatorModel = datas.get(position);

        // Every holder is cast to TypeIndicatorItemHolder, the only holder type onCreateViewHolder
        // creates.
        TypeIndicatorItemHolder itemHolder = (TypeIndicatorItemHolder) holder;
        if (indicatorModel.getType() == MID) {
            itemHolder.indicatorView.setBackgroundResource(R.drawable.bg_dot_white_4);
        } else if (indicatorModel.getType() == SEL) {
            itemHolder.indicatorView.setBackgroundResource(R.drawable.bg_dot_green_4);
        } else {
            // Any type other than MID or SEL, EDGE included, gets this background.
            itemHolder.indicatorView.setBackgroundResource(R.drawable.bg_dot_white_2);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_recycler_indicator_item, parent, false);
        return new TypeIndicatorItemHolder(view);
    }

    /**
     * @param max      条目的数量
     * @param position 当前选中的索引
     */
    public void updateData(int max, int position) {
        // After clearDatas, lastSelect may point past the list; resetting it here keeps the later
        // datas.get(lastSelect) calls in range.
        if (datas.size() - 1 < lastSelect) {
            datas.clear();
            lastSelect = -1;
        }

        // 数量小于6时，每项一个点
        if (max < 6) {
            if (datas.size() == 0 || lastSelect == -1) { // 首次进入或没有上一次索引时，重建全部点
                for (int i = 0; i < max; i++) {
                    IndicatorModel model = new IndicatorModel();
                    model.setPos(i);
                    if (i == position) {
                        model.setType(SEL);
                    } else {
                        model.setType(MID);
                    }
                    datas.add(model);
                }
            } else { // 否则只移动选中点
                // Dot index equals item index in this mode, so the old highlight is cleared at
                // lastSelect.
                datas.get(lastSelect).setType(MID);
                datas.get(position).setType(SEL);
            }
        } else { // 数量不小于6

            // 7个点的状态：选中点在中间附近
            if (position >= 5 && max - position >= 6) {
                if (datas.size() != 7) {    // 重建7个点，选中点居中
                    datas.clear();
                    for (int i = 0; i < 7; i++) {
                        IndicatorModel model = new IndicatorModel();
                        model.setPos(i);
                        if (i == 0 || i == 6) {
                            model.setType(EDGE);
                        } else if (i == 3) {
                            model.setType(SEL);
                        } else {
                            model.setType(MID);
                        }
                        datas.add(model);
                    }
                } else {    // 找到当前选中点的位置并移动
                    int indicator = -1;// selectIndicatorPosition
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getType() == SEL) {
                            indicator = i;
                            break;
                        }
                    }
                    Logger2.getLogger("HardwareIndicatorAdapter").debug("indicator=" + indicator);
                    if (indicator != -1) {

                        // 根据移动方向移动选中点
                        if (lastSelect > position && indicator != 1) {
                            datas.get(indicator).setType(MID);
                            datas.get(indicator - 1).setType(SEL);
                        } else if (lastSelect < position && indicator != 5) {
                            datas.get(indicator).setType(MID);
                            datas.get(indicator + 1).setType(SEL);
                        }
                    }
                }
            } else { // 6个点的状态
                // Coming from the seven-dot state, the list is cleared and lastSelect forgotten,
                // so the six dots are rebuilt from scratch.
                if (datas.size() != 6) {
                    datas.clear();
                    lastSelect = -1; // 上一次索引的位置
                }

                if (datas.size() == 0) {
                    for (int i = 0; i < 6; i++) {
                        IndicatorModel model = new IndicatorModel();
                        model.setPos(i);
                        // Example: max 8 with position 6 gives 6 - (8 - 6) = 4, so dot 4 is
                        // selected and, since position is at least 5, dot 0 becomes the edge; max
                        // 10 with position 2 selects dot 2 and makes dot 5 the edge.
                        if (i == position || i == 6 - (max - position)) { // position 与 6 - (max - position) 处为选中点
                            model.setType(SEL);
                        } else {
                            model.setType(MID);
                        }
                        datas.add(model);
                    }
                    // 索引小于5时最后一个为边缘点，否则第一个为边缘点
                    if (position < 5) {
                        datas.get(5).setType(EDGE);
                    } else {
                        datas.get(0).setType(EDGE);
                    }
                } else { // 不为第一次进入
                    if (position >= 5) {
                        // Crossing from below index 5 into the tail, such as max 8 going from 4 to
                        // 5, resets the types with the edge first and selects dot 6 - (max -
                        // position), here 3.
                        if (max - position < 6 && lastSelect < 5) { // 由索引小于5进入时，第一个为边缘点
                            for (int i = 0; i < 6; i++) {
                                datas.get(i).setType(i == 0 ? EDGE : MID);
                            }
                            datas.get(6 - (max - position)).setType(SEL);
                        } else if (max - position < 6) {

                            int indicator = -1;// selectIndicatorPosition
                            // Finds the current highlight so it can be moved one dot in the
                            // direction of travel.
                            for (int i = 0; i < 7; i++) {
                                if (datas.get(i).getType() == SEL) {
                                    indicator = i;
                                    break;
                                }
                            }
                            datas.get(indicator).setType(MID);
                            // 按移动方向移动选中点
                            if (position < lastSelect) {
                                datas.get(indicator - 1).setType(SEL);
                            } else {
                                datas.get(indicator + 1).setType(SEL);
                            }
                        }
                    } else { // 索引小于5时直接移动选中点
                        if (lastSelect >= 5) { // 由索引不小于5返回时，最后一个为边缘点
                            for (int i = 0; i < 6; i++) {
                                datas.get(i).setType(i == 5 ? EDGE : MID);
                            }
                        } else {
                            // 上一次索引的位置
                            int indicator = lastSelect;// selectIndicatorPosition
                            // Below index 5, dot and item indexes coincide, so lastSelect names
                            // the dot to clear.
                            datas.get(indicator).setType(MID);
                        }
                        datas.get(position).setType(SEL);
                    }
                }
            }
        }
        // Stored for the next call; notifyDataSetChanged then rebinds every dot.
        lastSelect = position;
        this.notifyDataSetChanged();
    }
}
