package cn.alrovan.jar.game360;

import static cn.alrovan.jar.game360.PluginDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import cn.alrovan.jar.game360.global.ServerConfig;
import cn.alrovan.jar.game360.global.Tools;
import cn.alrovan.jar.game360.global.TransResponse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginFlowTest {
    private static final String CARD = "6222020200112233445";

    private static String text(android.app.Activity act, String id) {
        return ((TextView) act.findViewById(Tools.resolveResourceId(act, id, 1))).getText().toString();
    }

    @Test
    public void initReadsTheErrorListAndBringsTheOrderToTheForm() {
        UserMessageAct um = new PluginDriver().userMessage("I1", "12.50");
        assertEquals("金币礼包", text(um, "zsht_tv_pay_orderInfo"));
        assertEquals("金额: 12.50 元", text(um, "zsht_tv_pay_orderAmt"));
        TransResponse found = new TransResponse();
        assertTrue(new Tools().findResponseItem(um, "2P4001", um.errorMessageList, found));
        assertEquals("支付密码错误", found.resultKey);
    }

    private static void initFails(String orderNo, String title, String message) {
        InitialAct init = startPlugin(orderNo);
        assertEquals(title, shadowOf(init.alertDialog).getTitle().toString());
        assertEquals(message, shadowOf(init.alertDialog).getMessage().toString());
        press(init.alertDialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(-2, shadowOf(init).getResultCode());
        assertEquals(message, shadowOf(init).getResultIntent().getStringExtra("failed"));
    }

    @Test
    public void initErrorsShowTheirDialogAndReturnMinus2() throws Exception {
        new PluginDriver();
        initFails("NONE", "错误", "订单不存在");

        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ServerConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        initFails("NONE", "网络异常", "网络异常，请稍后再试。");

        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 1);
            ex.getResponseBody().write('x');
            ex.close();
        });
        bad.start();
        ServerConfig.serverUrl = "http://127.0.0.1:" + bad.getAddress().getPort() + "/";
        initFails("NONE", "错误", "数据解析失败！");
        bad.stop(0);

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        initFails("NONE", "网络异常", "网络未连接，请设置网络连接后重试。");
    }

    @Test
    public void newCardIsCheckedAddedBoundAndPaidAfterTheConfirmDialog() {
        PluginDriver d = new PluginDriver();
        d.server.addCard(PHONE, CARD, "", ID, NAME, BANK, false);
        UserMessageAct um = d.userMessage("N1", "12.50");
        fill(um, CARD, "110105194912310021");
        AlertDialog dialog = confirm(um, "");
        assertEquals("身份证号码错误", shadowOf(dialog).getTitle().toString());
        assertTrue(um.idNumberInput.isFocused());
        um.idNumberInput.setText(ID);

        dialog = click(um, um.sendCodeButton);
        assertEquals("已将验证码发送到138****8000,请注意查收！", shadowOf(dialog).getMessage().toString());
        assertEquals("60", um.sendCodeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", um.sendCodeButton.getText().toString());

        um.findViewById(Tools.resolveResourceId(um, "zsht_tv_bankcard_agreement", 1)).performClick();
        BankcardAgreement agreement = next(um, BankcardAgreement.class);
        agreement.findViewById(Tools.resolveResourceId(agreement, "zsht_bt_agreement_close", 1)).performClick();
        assertTrue(agreement.isFinishing());

        dialog = confirm(um, "12345");
        assertEquals("短信验证码错误", shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(um.authCodeInput.isFocused());

        click(um, um.sendCodeButton);
        dialog = confirm(um, d.server.lastSmsCode(PHONE));
        assertEquals("您即将支付 12.50 元,是否确认支付？", shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        next(um, SuccessAct.class);
        assertTrue(d.server.isPaid("N1"));
    }

    @Test
    public void boundCardPaysByPasswordKeyboardThenNextOrderGoesStraightThrough() {
        PluginDriver d = new PluginDriver();
        d.server.addCard(PHONE, CARD, "123456", ID, NAME, BANK, true);
        UserMessageAct um = d.userMessage("B1", "30");
        fill(um, CARD, ID);
        click(um, um.sendCodeButton);
        confirm(um, d.server.lastSmsCode(PHONE));
        BankcardPayAct pay = next(um, BankcardPayAct.class);

        keys(pay, "6", "6", "6", "6", "6", "6");
        pay(pay);
        assertEquals("支付密码错误", shadowOf(pay.alertDialog).getTitle().toString());
        press(pay.alertDialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("", pay.passwordView.getText().toString());

        keys(pay, "1", "2", "9");
        assertEquals(" • • •", pay.passwordView.getText().toString());
        keys(pay, "Del", "3", "4", "5", "6");
        assertEquals(" • • • • • •", pay.passwordView.getText().toString());
        pay.authCheckBox.setChecked(true);
        pay(pay);
        next(pay, SuccessAct.class);
        assertTrue(d.server.isPaid("B1"));

        // the server now knows the phone: the card comes filled in and, with next-auth set, pays without password
        UserMessageAct again = d.userMessage("B2", "30");
        assertEquals(CARD, again.cardNumberInput.getText().toString());
        click(again, again.sendCodeButton);
        confirm(again, d.server.lastSmsCode(PHONE));
        next(again, SuccessAct.class);
        assertTrue(d.server.isPaid("B2"));
    }

    @Test
    public void successPageShowsTheAmountAndReturnsSuccessToTheGame() {
        PluginDriver d = new PluginDriver();
        UserMessageAct um = d.userMessage("S1", "8.00");
        SuccessAct ok = Robolectric.buildActivity(SuccessAct.class, new Intent(um.getIntent()).setClass(um, SuccessAct.class)).setup().get();
        assertTrue(text(ok, "zsht_tv_success_pointout").contains("支付总额 8.00 元"));
        ok.findViewById(Tools.resolveResourceId(ok, "zsht_bt_success", 1)).performClick();
        um.onActivityResult(0, shadowOf(ok).getResultCode(), shadowOf(ok).getResultIntent());
        d.init.onActivityResult(0, shadowOf(um).getResultCode(), shadowOf(um).getResultIntent());
        assertEquals(1, shadowOf(d.init).getResultCode());
        assertTrue(shadowOf(d.init).getResultIntent().getStringExtra("success").contains("8.00"));
    }

    @Test
    public void backAsksToGiveUpAndTheConfirmDialogsCancelRevokesTheCode() {
        PluginDriver d = new PluginDriver();
        d.server.addCard(PHONE, CARD, "", ID, NAME, BANK, false);
        UserMessageAct um = d.userMessage("C1", "6.00");
        BankcardPayAct pay = Robolectric.buildActivity(BankcardPayAct.class, new Intent(um.getIntent()).setClass(um, BankcardPayAct.class)).setup().get();
        back(pay);
        back(pay);
        assertEquals(2, shadowOf(pay).getResultCode());
        um.onActivityResult(0, 2, shadowOf(pay).getResultIntent());
        assertFalse(um.isFinishing());
        back(um);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("操作尚未完成，确定放弃？", shadowOf(ask).getMessage().toString());
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(-2, shadowOf(um).getResultCode());

        um = d.userMessage("C2", "6.00");
        press(d.payNewCard(um, CARD), AlertDialog.BUTTON_POSITIVE);
        UserMessageAct cancelled = um;
        waitFor(cancelled::isFinishing);
        d.init.onActivityResult(0, shadowOf(um).getResultCode(), shadowOf(um).getResultIntent());
        assertEquals(-2, shadowOf(d.init).getResultCode());
        assertNull(d.server.lastSmsCode(PHONE));
        assertFalse(d.server.isPaid("C2"));
    }
}
