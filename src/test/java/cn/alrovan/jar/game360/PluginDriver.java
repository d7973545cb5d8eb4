package cn.alrovan.jar.game360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import cn.alrovan.jar.game360.global.ServerConfig;
import cn.alrovan.jar.game360.global.Tools;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import payserver.PaymentServer;

/** Test helper: the payment server stand-in, waiting for the plugin's threads and driving its screens. */
final class PluginDriver {
    static final String PHONE = "13800138000", ID = "11010519491231002x", NAME = "张三", BANK = "01020000";
    final PaymentServer server = PaymentServer.start(0);
    InitialAct init;

    PluginDriver() {
        ServerConfig.serverUrl = server.url();
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the plugin as the game does; waits for its error dialog or its next screen. */
    static InitialAct startPlugin(String orderNo) {
        Intent intent = new Intent().putExtra("bundle_orders", orderNo).putExtra("bundle_phone", PHONE);
        InitialAct act = Robolectric.buildActivity(InitialAct.class, intent).setup().get();
        waitFor(() -> act.alertDialog.isShowing() || shadowOf(act).peekNextStartedActivityForResult() != null);
        return act;
    }

    /** The screen that `from` started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /** Registers an order and runs the plugin's start up to the form. */
    UserMessageAct userMessage(String orderNo, String amount) {
        server.addOrder(orderNo, amount, "金币礼包");
        init = startPlugin(orderNo);
        return next(init, UserMessageAct.class);
    }

    static void fill(UserMessageAct um, String card, String id) {
        um.cardNumberInput.setText(card);
        um.realNameInput.setText(NAME);
        um.idNumberInput.setText(id);
        um.phoneInput.setText(PHONE);
    }

    /** Clicks a button of the form, waits until its progress dialog is gone and returns the latest dialog. */
    static AlertDialog click(UserMessageAct um, View button) {
        button.performClick();
        waitFor(() -> !um.progressDialog.isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static AlertDialog confirm(UserMessageAct um, String code) {
        um.authCodeInput.setText(code);
        return click(um, um.confirmButton);
    }

    /** Code, wrong code (the server now knows the card), code again, right code: the pay mode's answer. */
    AlertDialog payNewCard(UserMessageAct um, String card) {
        fill(um, card, ID);
        click(um, um.sendCodeButton);
        press(confirm(um, "12345"), AlertDialog.BUTTON_NEUTRAL);
        click(um, um.sendCodeButton);
        return confirm(um, server.lastSmsCode(PHONE));
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(Activity act) {
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses keys of the random password keyboard by their labels. */
    static void keys(BankcardPayAct pay, String... keys) {
        GridView grid = pay.findViewById(Tools.resolveResourceId(pay, "zsht_gv_keyboard", 1));
        for (String key : keys) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (((Map) grid.getItemAtPosition(i)).get("key").equals(key)) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
    }

    static void pay(BankcardPayAct pay) {
        pay.payButton.performClick();
        waitFor(() -> !pay.progressDialog.isShowing());
    }
}
