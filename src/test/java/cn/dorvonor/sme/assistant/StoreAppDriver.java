package cn.dorvonor.sme.assistant;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.adapter.OperationUseAdapter2;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;

/**
 * Drives the merchant app's shop screens in a test: logs a new shop in through the login screen,
 * brings the main screen up and follows the screens that taps open.
 */
public final class StoreAppDriver {
    private StoreAppDriver() {
    }

    /** A new shop of the back end, logged in; the main screen with its five tabs. */
    public static MainActivity mainOfNewShop(MerchantBackend backend, String name) {
        return mainOfNewShop(backend, name, 1);
    }

    /** The same, the shop's user of this type (21: the shop's registrant). */
    public static MainActivity mainOfNewShop(MerchantBackend backend, String name, int type) {
        String user = "owner" + Math.abs(name.hashCode() % 100000);
        MerchantState.Account shop = backend.state.addShop(name, user, "pw-" + user, "139" + String.format("%08d", Math.abs(name.hashCode() % 100000000)));
        shop.type = type;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(600);
        ((CheckBox) login.findViewById(R.id.checkBoxPact)).setChecked(true);
        ((EditText) login.findViewById(R.id.mShopId)).setText(String.valueOf(shop.shopId));
        ((EditText) login.findViewById(R.id.xloginPhoneNumber)).setText(shop.username);
        ((EditText) login.findViewById(R.id.mpassword)).setText(shop.password);
        idle(1500);
        login.findViewById(R.id.loginButton).performClick();
        return awaitScreen(MainActivity.class);
    }

    /**
     * The account of the shop the app is signed in to. The back end outlives each test, so a shop name that an
     * earlier test used has an older account under the same phone.
     */
    public static MerchantState.Account shopSignedIn(MerchantBackend backend) {
        for (MerchantState.Account account : backend.state.accountsOfPhone(SP.getPhone())) {
            if (String.valueOf(account.shopId).equals(SP.getShopId())) {
                return account;
            }
        }
        throw new AssertionError("no shop " + SP.getShopId() + " of " + SP.getPhone());
    }

    /** Taps a view and brings up the screen it opens. */
    public static <T extends Activity> T tap(View view, Class<T> next) {
        view.performClick();
        return awaitScreen(next);
    }

    /** Taps the tile with this title in one of the home tab's grids and brings up the screen it opens. */
    public static <T extends Activity> T tapTile(Fragment home, String title, Class<T> next) {
        await("the home grid", () -> findTile(home.requireView(), title, true));
        return awaitScreen(next);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean findTile(View view, String title, boolean click) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OperationUseAdapter2) {
            OperationUseAdapter2 adapter = (OperationUseAdapter2) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (title.equals(adapter.getData().get(i).title)) {
                    adapter.getOnItemClickListener().onItemClick((BaseQuickAdapter) adapter, view, i);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findTile(((ViewGroup) view).getChildAt(i), title, click)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view showing exactly this text in the activity's window (dialogs and pickers included), or fails. */
    public static View textView(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            fail("no view shows '" + text + "'");
        }
        return v;
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The rows a list shows on the screen once it shows count of them (its children as laid out in
     * its window), each as the texts the row shows, joined by " | ".
     */
    public static List<String> rowsShown(RecyclerView list, int count) {
        await(count + " rows on screen", () -> {
            idle(20);
            return list.isShown() && list.getChildCount() == count && !list.isLayoutRequested()
                    && (count == 0 || list.getChildAt(count - 1).getHeight() > 0);
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            textsShown(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** The row of a list on the screen that shows this text, once it shows. */
    public static View rowShowing(RecyclerView list, String text) {
        View[] row = new View[1];
        await("a row showing '" + text + "'", () -> {
            idle(20);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                row[0] = findText(list.getChildAt(i), text) != null ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static void textsShown(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textsShown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the button showing this text on the dialog now showing. */
    public static void tapOnDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no dialog shows");
        }
        View button = findText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            fail("the dialog shows no '" + text + "'");
        }
        button.performClick();
    }
}
