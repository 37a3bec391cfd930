/*
 * Builds a bottom-anchored picker dialog with up to seven wheel columns, each fed from its own
 * typed array of IWheel items. The first show() runs onCreate, which inflates the base layout and
 * calls setupViews to create the seven columns and wire the header buttons. setWheelData,
 * setOkButton, setCancelButton and setTitle throw until that has happened. Columns with null or
 * empty data are hidden. On OK or cancel, the callback gets the selected item of each shown column
 * and null for each hidden one, and it returns true to keep the dialog open.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.webview.IWheel;
import cn.dorvonor.sme.assistant.base.webview.WheelItemView;

import java.util.ArrayList;
import java.util.List;

public class ColumnWheelDialog<T0 extends IWheel, T1 extends IWheel, T2 extends IWheel, T3 extends IWheel,
        T4 extends IWheel, T5 extends IWheel, T6 extends IWheel> extends Dialog {
    /**
     * swipe item views contains in dialog.
     */
    public WheelItemView wheelView0;
    /**
     * Created in setupViews, so every wheel view stays null until the dialog has been shown once.
     */
    public WheelItemView wheelView1;
    public WheelItemView wheelView2;
    public WheelItemView wheelView3;
    public WheelItemView wheelView4;
    public WheelItemView wheelView5;
    public WheelItemView wheelView6;
    /**
     * swipe items contains in each columns.
     */
    public T0[] wheelItems0;
    /**
     * Each array backs the column with the same number, and a click reads it by that column's
     * selected index, so it must match what bindWheel gave the wheel.
     */
    public T1[] wheelItems1;
    public T2[] wheelItems2;
    public T3[] wheelItems3;
    public T4[] wheelItems4;
    public T5[] wheelItems5;
    public T6[] wheelItems6;

    /**
     * a hint text in ok click listener when any columns is scroll state.
     */
    public CharSequence scrollingHint = "Scrolling, wait a minute.";
    /**
     * callbacks for the ok and cancel buttons.
     */
    public OnClickCallBack<T0, T1, T2, T3, T4, T5, T6> okCallback = null, cancelCallback = null;
    /**
     * the header widgets in dialog.
     */
    public TextView titleView, cancelView, okView;
    /**
     * the views in dialog are initialized or not.
     */
    public boolean initialized = false;
    /**
     * Applied to all seven columns in setupViews, and only when positive, so it takes effect only
     * if set before the first show().
     */
    public float textSize;
    /**
     * Read once in setupViews like textSize, and applied there as the vertical space between items
     * only when positive.
     */
    public int itemSpacing;
    public ColumnWheelDialog(@NonNull Context context) {
        this(context, R.style.WheelDialog);
    }

    public ColumnWheelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setWheelData(T0[] wheelData0, T1[] wheelData1, T2[] wheelData2, T3[] wheelData3,
                             T4[] wheelData4, T5[] wheelData5, T6[] wheelData6) {
        // Passes -1 as the offset, which the full overload replaces with the
        // wheel_picker_total_offset_x dimension.
        setWheelData(wheelData0, wheelData1, wheelData2, wheelData3, wheelData4, wheelData5, wheelData6, -1);
    }

    public void setWheelData(T0[] wheelData0, T1[] wheelData1, T2[] wheelData2, T3[] wheelData3,
                             T4[] wheelData4, T5[] wheelData5, T6[] wheelData6, int totalOffsetX) {
        // Throws unless setupViews has run, because the wheel views this binds to do not exist
        // before then.
        checkInitialized();
        // -1 is a sentinel for the default offset, so an explicit offset of -1 pixels can't be
        // requested through this method.
        if (totalOffsetX == -1) {
            totalOffsetX = getContext().getResources().getDimensionPixelSize(R.dimen.wheel_picker_total_offset_x);
        }
        wheelItems0 = wheelData0;
        wheelItems1 = wheelData1;
        wheelItems2 = wheelData2;
        wheelItems3 = wheelData3;
        wheelItems4 = wheelData4;
        wheelItems5 = wheelData5;
        wheelItems6 = wheelData6;
        bindWheel(wheelView0, wheelItems0);
        bindWheel(wheelView1, wheelItems1);
        bindWheel(wheelView2, wheelItems2);
        bindWheel(wheelView3, wheelItems3);
        bindWheel(wheelView4, wheelItems4);
        bindWheel(wheelView5, wheelItems5);
        bindWheel(wheelView6, wheelItems6);
        // Runs after all the bindWheel calls, because the offset depends on which columns the new
        // data left visible.
        applyTotalOffset(totalOffsetX);
    }

    public void setOkButton(CharSequence text, OnClickCallBack<T0, T1, T2, T3, T4, T5, T6> callback) {
        checkInitialized();
        // The button text is set at once, but the callback is read only when the button is
        // clicked, so it can be replaced later.
        okView.setText(text);
        okCallback = callback;
    }


    public void setCancelButton(CharSequence text, OnClickCallBack<T0, T1, T2, T3, T4, T5, T6> callback) {
        checkInitialized();
        cancelView.setText(text);
        cancelCallback = callback;
    }

    /**
     * set selected item index for each columns.
     */
    public void setSelectedIndexes(int selected0, int selected1, int selected2, int selected3,
                                   int selected4, int selected5, int selected6) {
        // There is no initialization check here, so the wheel views must already exist, which
        // means the dialog has been shown; a hidden column ignores its index.
        selectItem(wheelView0, selected0);
        selectItem(wheelView1, selected1);
        selectItem(wheelView2, selected2);
        selectItem(wheelView3, selected3);
        selectItem(wheelView4, selected4);
        selectItem(wheelView5, selected5);
        selectItem(wheelView6, selected6);
    }

    /**
     * Gives the first shown column +totalOffsetX and the last shown column -totalOffsetX, and
     * leaves the rest at 0. With offset 20 and columns 0, 2 and 4 shown, column 0 gets 20, column
     * 4 gets -20 and column 2 gets 0.
     */
    public final void applyTotalOffset(int totalOffsetX) {
        List<WheelItemView> showWheels = new ArrayList<>();
        collectShown(showWheels, wheelView0);
        collectShown(showWheels, wheelView1);
        collectShown(showWheels, wheelView2);
        collectShown(showWheels, wheelView3);
        collectShown(showWheels, wheelView4);
        collectShown(showWheels, wheelView5);
        collectShown(showWheels, wheelView6);

        for (int i = 0; i < showWheels.size(); i++) {
            // reset all widget offsetX.
            showWheels.get(i).setTotalOffsetX(0);
        }
        // With one or two shown columns, every column keeps the 0 set by the reset loop above.
        if (showWheels.size() > 2) { // only when more than two columns are shown.
            showWheels.get(0).setTotalOffsetX(totalOffsetX);
            showWheels.get(showWheels.size() - 1).setTotalOffsetX(-totalOffsetX);
        }
    }


    public final void collectShown(List<WheelItemView> showWheels, WheelItemView widget) {
        // isShown also requires the view and all its ancestors to be visible and attached, not
        // only the widget's own visibility.
        if (widget.isShown()) {
            showWheels.add(widget);
        }
    }


    public final void bindWheel(WheelItemView wheel, IWheel[] data) {
        // A null array and an empty array are treated alike: the column becomes GONE and keeps
        // whatever items it had before.
        boolean visible = data != null && data.length != 0;
        wheel.setVisibility(!visible ? View.GONE : View.VISIBLE);
        if (visible) {
            wheel.setItems(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // Anchors the dialog to the bottom of the screen, and show() then stretches it to full
            // width.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setBackgroundDrawable(null);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        // Content must be set before setupViews, because setupViews looks up the container and the
        // header views in this layout.
        setContentView(R.layout.wheel_dialog_base);
        setupViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Throws before the first show(), since titleView is assigned only in setupViews.
        checkInitialized();
        titleView.setText(title);
    }


    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            // Applied after super.show(), when the window exists and has been created, so the
            // width is full and the height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("View wasn't initialized, call show() first.");
        }
    }

    /**
     * Changes the selection only on a column that is currently shown; GONE columns are skipped.
     */
    public final void selectItem(WheelItemView wheel, int index) {
        if (wheel.isShown()) {
            wheel.setSelectedIndex(index);
        }
    }


    public final void setupViews() {
        // Set first so that calls made from inside the dialog see it as initialized; it is never
        // reset to false.
        initialized = true;
        LinearLayout container = (LinearLayout) findViewById(R.id.wheel_id_picker_container);
        // Weights alternate 5 and 1, so the even columns are wider. With all seven shown the total
        // weight is 23 and column 0 gets 5/23 of the width. GONE columns take no space, so with
        // only columns 0 and 2 shown each takes half.
        container.addView(wheelView0 = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5));
        container.addView(wheelView1 = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        container.addView(wheelView2 = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5));
        container.addView(wheelView3 = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        container.addView(wheelView4 = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5));
        container.addView(wheelView5 = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        container.addView(wheelView6 = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5));
        if (textSize > 0) {
            wheelView0.setTextSize(textSize);
            wheelView1.setTextSize(textSize);
            wheelView2.setTextSize(textSize);
            wheelView3.setTextSize(textSize);
            wheelView4.setTextSize(textSize);
            wheelView5.setTextSize(textSize);
            wheelView6.setTextSize(textSize);
        }
        if (itemSpacing > 0) {
            wheelView0.setItemVerticalSpace(itemSpacing);
            wheelView1.setItemVerticalSpace(itemSpacing);
            wheelView2.setItemVerticalSpace(itemSpacing);
            wheelView3.setItemVerticalSpace(itemSpacing);
            wheelView4.setItemVerticalSpace(itemSpacing);
            wheelView5.setItemVerticalSpace(itemSpacing);
            wheelView6.setItemVerticalSpace(itemSpacing);
        }
        titleView = (TextView) this.findViewById(R.id.wheel_id_title_bar_title);
        cancelView = (TextView) this.findViewById(R.id.wheel_id_title_bar_cancel);
        okView = (TextView) this.findViewById(R.id.wheel_id_title_bar_ok);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cancel callback, cancel just closes the dialog.
                if (cancelCallback == null) {
                    ColumnWheelDialog.this.dismiss();
                    return;
                }
                // Each shown column gives the item at its selected index and each hidden column
                // gives null; returning false dismisses and returning true keeps the dialog open.
                if (!cancelCallback.onConfirm(v,
                        wheelView0.isShown() ? wheelItems0[wheelView0.getSelectedIndex()] : null,
                        wheelView1.isShown() ? wheelItems1[wheelView1.getSelectedIndex()] : null,
                        wheelView2.isShown() ? wheelItems2[wheelView2.getSelectedIndex()] : null,
                        wheelView3.isShown() ? wheelItems3[wheelView3.getSelectedIndex()] : null,
                        wheelView4.isShown() ? wheelItems4[wheelView4.getSelectedIndex()] : null,
                        wheelView5.isShown() ? wheelItems5[wheelView5.getSelectedIndex()] : null,
                        wheelView6.isShown() ? wheelItems6[wheelView6.getSelectedIndex()] : null)) {
                    ColumnWheelDialog.this.dismiss();
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okCallback == null) {
                    ColumnWheelDialog.this.dismiss();
                    return;
                }
                // Refuses to confirm while any shown column is still scrolling, because its
                // selected index may not be final yet; the dialog stays open.
                if (anyWheelValid()) {
                    // A null or empty hint skips the toast but still blocks the confirmation.
                    if (!TextUtils.isEmpty(scrollingHint)) {
                        Toast.makeText(v.getContext(), scrollingHint, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (!okCallback.onConfirm(v,
                        wheelView0.isShown() ? wheelItems0[wheelView0.getSelectedIndex()] : null,
                        wheelView1.isShown() ? wheelItems1[wheelView1.getSelectedIndex()] : null,
                        wheelView2.isShown() ? wheelItems2[wheelView2.getSelectedIndex()] : null,
                        wheelView3.isShown() ? wheelItems3[wheelView3.getSelectedIndex()] : null,
                        wheelView4.isShown() ? wheelItems4[wheelView4.getSelectedIndex()] : null,
                        wheelView5.isShown() ? wheelItems5[wheelView5.getSelectedIndex()] : null,
                        wheelView6.isShown() ? wheelItems6[wheelView6.getSelectedIndex()] : null)) {
                    ColumnWheelDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * True as soon as one shown column is scrolling; the checks stop at the first hit, from column
     * 0 to column 6.
     */
    public final boolean anyWheelValid() {
        return isWheelValid(wheelView0) || isWheelValid(wheelView1) || isWheelValid(wheelView2) ||
                isWheelValid(wheelView3) || isWheelValid(wheelView4) || isWheelValid(wheelView5) ||
                isWheelValid(wheelView6);
    }

    public final boolean isWheelValid(WheelItemView wheelItemView) {
        // Hidden columns never count, even if they report scrolling.
        return wheelItemView.isShown() && wheelItemView.isScrolling();
    }

    public void setScrollingHint(CharSequence scrollingHint) {
        this.scrollingHint = scrollingHint;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    /**
     * onConfirm gets the clicked header view and one item per column, null for each hidden column;
     * its boolean result decides whether the dialog stays open.
     */
    public interface OnClickCallBack<D0, D1, D2, D3, D4, D5, D6> {

        boolean onConfirm(View handledView, @Nullable D0 data0, @Nullable D1 data1, @Nullable D2 data2, @Nullable D3 data3, @Nullable D4 data4,
                 @Nullable D5 data5, @Nullable D6 data6);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
