/*
 * A full-width dialog pinned to the bottom of the screen that shows download progress under an
 * optional title and closes from its failure button. The constructor stores the title and a
 * reference to the dialog itself. onCreate inflates the layout and then runs initViews,
 * initProgress and bindCancelListener, in that order, because the last two use the views that
 * initViews looks up. Callers pass percentages through setProgress once the dialog has been
 * created.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;

/**
 * 下载进度对话框
 */

public class DownloadProgressDialog extends Dialog {

    public String title;
    public TextView titleView;
    public CircleProgressBar progressBar;
    public ImageView processImage;
    public Button failedButton;
    /**
     * Holds this same dialog, so the anonymous click listener can dismiss it without naming the
     * outer instance.
     */
    public Dialog dialog;

    public DownloadProgressDialog(Context context,
                                  String title) {
        super(context, R.style.Theme_CustomDialog);
        this.title = title;
        this.dialog = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hejiaqin_dialog_download_process);
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // With the decor padding removed, the MATCH_PARENT width reaches both screen edges, and
        // BOTTOM gravity pins the window to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initViews();
        initProgress();
        bindCancelListener();
    }

    public final void initProgress() {
        if (null != title) {
            titleView.setText(title);
        }
        // The maximum is 100, so setProgress expects a percentage: a progress of 45 shows as 45
        // percent of the bar.
        progressBar.setMax(100);
    }

    /**
     * Call this only after onCreate, because progressBar is still null before then.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public final void bindCancelListener() {
            failedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.scene_edit_title_tv);
        progressBar = (CircleProgressBar) findViewById(R.id.custom_progress_bar);
        processImage = (ImageView) findViewById(R.id.image_process);
        failedButton = (Button) findViewById(R.id.button_failed);
    }

}
