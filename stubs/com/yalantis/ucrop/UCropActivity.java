// Stand-in for uCrop, PictureSelector fork v3.11 (com.yalantis.ucrop): the crop screen: shows the image and, on confirm, writes the centre part of the chosen aspect ratio.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;
    private static final int MAX_SIZE = 2048;

    private Uri input;
    private Uri output;
    private Bitmap source;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String dir = intent.getStringExtra(UCrop.Options.EXTRA_CROP_OUTPUT_DIR);
        if (dir != null) {
            output = Uri.fromFile(new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg"));
        }
        int barColor = intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, Color.DKGRAY);
        int widgetColor = intent.getIntExtra(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, Color.WHITE);
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, barColor));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(barColor);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        TextView cancel = barButton("\u2715", widgetColor, pad, Gravity.START);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        TextView confirm = barButton("\u2713", widgetColor, pad, Gravity.END);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        bar.addView(cancel);
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        loadSource();
    }

    private TextView barButton(String text, int color, int pad, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(20);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    private void loadSource() {
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, input, MAX_SIZE, MAX_SIZE, new UCropImageEngine.OnCallbackListener<Bitmap>() {
                @Override
                public void onCall(Bitmap data) {
                    showSource(data != null ? data : decode());
                }
            });
        } else {
            showSource(decode());
        }
    }

    private Bitmap decode() {
        try (InputStream in = getContentResolver().openInputStream(input)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void showSource(Bitmap bitmap) {
        source = bitmap;
        preview.setImageBitmap(bitmap);
    }

    /** Writes the centre part of the source with the requested aspect ratio to the output, as JPEG. */
    private void cropAndFinish() {
        if (source == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        float ax = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ay = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = h;
        if (ax > 0 && ay > 0) {
            if (w * ay > h * ax) {
                cw = Math.round(h * ax / ay);
            } else {
                ch = Math.round(w * ay / ax);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        // a file the app names is written as a file, other addresses through their provider
        try (OutputStream out = "file".equals(output.getScheme()) ? new java.io.FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output)) {
            if (out == null) {
                throw new IOException("cannot write " + output);
            }
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | SecurityException e) {
            setResult(RESULT_CANCELED, new Intent().putExtra("com.yalantis.ucrop.Error", e));
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight()));
        finish();
    }
}
