/*
 * Displays a temporary lock password and its validity window, taken first from the launching
 * intent. Tapping the generate button sends the phone's current time to the lock through
 * LockOpenRecordPresenter and opens a dialog that asks for the manager password. On confirm, a new
 * key is derived from that password and the current epoch second, left-padded to ten digits, and
 * stored in preferences with its expiry. The new key and window are then redrawn. The presenter
 * reports through this activity's AwakenLockView methods, of which only the loading ones have an
 * effect.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.LockOpenRecordPresenter;
import com.evrerel.universalapp.smarthome.lock.view.AwakenLockView;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.InputManagerPwdDialog;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.galsania.locklib.smartlock.LockControl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockTempPasswordActivity extends BaseActivity
    implements View.OnClickListener, AwakenLockView {

  private static final String EXTRA_TEMP_PASSWORD = "extra_temp_password";
  private static final String EXTRA_PASSWORD_VALID_TIMESTAMP = "extra_password_valid_timestamp";
  private static com.evrerel.universalapp.util.Logger2 Logger =
      com.evrerel.universalapp.util.Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
  private String macId;
  private LockOpenRecordPresenter lockPresenter;
  private LinearLayout llContent;
  private String tempPwd;
  private ImageView ivBack;
  private ImageView ivShare;
  private TextView tvTempPwd;
  private TextView tvValidPeriod;
  private Button btnCopy;
  private Button btnGenerateTempPwd;
  private String validPeriod;
  private long expiredTimeStamp;
  private FragmentManager fragmentManager;

  /**
   * endTimestamp is in epoch seconds. The start is endTimestamp minus the valid period, also in
   * seconds, and both are multiplied by 1000 to get the milliseconds Date expects. For example, an
   * end of 2,000,000 s with a period of 3,600 s starts at 1,996,400 s, which is 1,996,400,000 ms.
   */
  public static String getTempPwdValidDuration(long endTimestamp) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
    Date startDate = new Date((endTimestamp - Constant.LOCK_TEMP_PSW_VALID_PERIOD) * 1000);
    String stDate = sdf.format(startDate);

    return stDate
        + "~"
        + TimeFormatUtil.formatHourMinuteSecond(endTimestamp * 1000);
  }

  private void initView() {
    ivBack = findViewById(R.id.iv_back);
    ivShare = findViewById(R.id.iv_share);
    tvTempPwd = findViewById(R.id.tv_temp_pwd);
    llContent = findViewById(R.id.ll_content);
    btnCopy = findViewById(R.id.btn_copy);
    tvValidPeriod = findViewById(R.id.tv_valid_period);
    btnGenerateTempPwd = findViewById(R.id.btn_generate_temp_pwd);

    ivBack.setOnClickListener(this);
    ivShare.setOnClickListener(this);
    btnCopy.setOnClickListener(this);
    btnGenerateTempPwd.setOnClickListener(this);

    refreshTempPwd();
  }

  private void refreshTempPwd() {
    // With the default 0 from a missing intent extra, the window ends at the epoch and starts one
    // period before it.
    validPeriod = getTempPwdValidDuration(expiredTimeStamp);
    tvTempPwd.setText(tempPwd);
    tvValidPeriod.setText(validPeriod);
  }

  public static void showActivity(Context context, String tempPwd,
      long tempPwdValidTimeStamp, String macId) {
    Intent intent = new Intent(context, LockTempPasswordActivity.class);
    intent.putExtra(EXTRA_TEMP_PASSWORD, tempPwd);
    intent.putExtra(EXTRA_PASSWORD_VALID_TIMESTAMP, tempPwdValidTimeStamp);
    intent.putExtra("extra_device_id", macId);
    context.startActivity(intent);
  }

  @Override public void awakenLockFail() {

  }

  @Override public void awakenLockSuccess() {

  }

  @Override public void showLoadingView(String message) {
    showLoading(message);
  }

  @Override public void hideLoadingView() {
    hideLoading();
  }

  @Override public void showToastError(Throwable throwable) {

  }

  public void generateTempPwd() {

    // Both the key and its expiry are saved in the "sp_name_app" preferences.
    final PreferenceStore preferenceStore = new PreferenceStore(this, "sp_name_app");

    InputManagerPwdDialog dialog = new InputManagerPwdDialog();
    dialog.setOnUserActionListener(new InputManagerPwdDialog.PasswordListener() {
      @Override public void onConfirm(String pwd) {

        // The same whole-second value feeds both the expiry and the key derivation, so the stored
        // expiry matches the key's start time.
        long curTime = System.currentTimeMillis() / 1000;
        expiredTimeStamp = curTime + Constant.LOCK_TEMP_PSW_VALID_PERIOD;
        preferenceStore.put("key_temp_lock_password_expired_time",
            expiredTimeStamp);
        tempPwd = LockControl.getTempLockKey(pwd, pwd.length(), curTime);

        // Left-pad the generated key with zeros to 10 digits
        switch (tempPwd.length()) {
          // Only lengths 6 to 9 are padded. For example, "12345678" becomes "0012345678", while
          // keys of any other length are kept as returned.
          case 6:
            tempPwd = "0000" + tempPwd;
            break;
          case 7:
            tempPwd = "000" + tempPwd;
            break;
          case 8:
            tempPwd = "00" + tempPwd;
            break;
          case 9:
            tempPwd = "0" + tempPwd;
            break;
        }

        preferenceStore.put("key_temp_lock_password", tempPwd);
        refreshTempPwd();
      }
    });

    // commitAllowingStateLoss lets the dialog be added even after the activity state has been
    // saved; in that case the dialog may be lost if the activity is recreated.
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(dialog, "InputManagerPwdDialog");
    ft.commitAllowingStateLoss();
  }

  /**
   * Draws the view into a new bitmap of its current size; Bitmap.createBitmap throws if the view
   * has not been laid out and its width or height is 0.
   */
  public Bitmap getBitmap(View view) {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvasTemp = new Canvas(bitmap);
    view.draw(canvasTemp);
    return bitmap;
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == R.id.iv_share) {
      // The share button has no action.
    } else if (id == R.id.btn_copy) {
      ClipboardManager clipboard = (ClipboardManager) getSystemService(
          CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("", tvTempPwd.getText());
      if (clipboard != null) {
        clipboard.setPrimaryClip(clip);
      }
      showToast(getString(R.string.hekanhu_copy_success));
    } else if (id == R.id.btn_generate_temp_pwd) {
      Date date = new Date(System.currentTimeMillis());
      // The phone's current time, down to the millisecond, is sent to the lock for this device.
      // The password dialog is then opened on the same click.
      lockPresenter.syncLockTime(macId, TimeUtil.getYear(date), TimeUtil.getMonth(date),
          TimeUtil.getDayOfMonth(date), TimeUtil.getHourOfDay(date),
          TimeUtil.getMinute(date), TimeUtil.getSecond(date), TimeUtil.getMillisecond(date));
      generateTempPwd();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hekanhu_activity_lock_temp_password);
    tempPwd = getIntent().getStringExtra(EXTRA_TEMP_PASSWORD);
    // Defaults to 0 when the extra is absent; refreshTempPwd formats whatever value is here.
    expiredTimeStamp = getIntent().getLongExtra(EXTRA_PASSWORD_VALID_TIMESTAMP, 0);
    macId = getIntent().getStringExtra("extra_device_id");
    lockPresenter = new LockOpenRecordPresenter();
    // The presenter calls back into this activity, which shows and hides the loading view.
    lockPresenter.setLockView(this);
    // Must be set before generateTempPwd, which uses it to show the password dialog.
    fragmentManager = getSupportFragmentManager();
    initView();
  }
}
