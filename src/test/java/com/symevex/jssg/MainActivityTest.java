package com.symevex.jssg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.igexin.slavesdk.MessageManager;
import com.qihoo.gamesdk.GameSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<String> unity = UnityPlayer.messages;

    @Before
    public void setUp() {
        unity.clear();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String login(MainActivity a) {
        a.unityCallSdkLogin();
        String rec = unity.get(unity.size() - 1);
        assertTrue(rec, rec.matches("UIPanelForLogin\\.Login_rec\\(\\d+\\)"));
        return rec.replaceAll("\\D", "");
    }

    @Test
    public void startInitializesPush() {
        MainActivity a = start();
        assertSame(a.getApplicationContext(), MessageManager.getInstance().getContext());
    }

    @Test
    public void loginAndSwitchAccountSendCodesToUnity() {
        MainActivity a = start();
        a.unityCallSdkLogin();
        a.unityCallSdkreLogin();
        assertTrue(unity.get(0).matches("UIPanelForLogin\\.Login_getUserInfo\\(.+\\)"));
        assertTrue(unity.get(2).matches("UIPanelForLogin\\.Login_getUserInfo\\(.+\\)"));
        assertNotEquals(unity.get(0), unity.get(2));
    }

    @Test
    public void userInfoReachesUnity() {
        start().unityCallSdkLogin();
        assertEquals(2, unity.size());
        assertTrue(unity.get(1).matches("UIPanelForLogin\\.Login_rec\\(\\d+\\)"));
    }

    @Test
    public void antiAddictionQueryUsesUserAndToken() {
        MainActivity a = start();
        String id = login(a);
        a.unityCallSdkAddi();
        String answer = ShadowToast.getTextOfLatestToast();
        assertTrue(answer, answer.contains("\"errno\":0") && answer.contains("\"qid\":\"" + id + "\""));
    }

    @Test
    public void payAsksSdkAndStaysUnpaid() {
        MainActivity a = start();
        login(a);
        a.unityCallSdkPay(7, 3, 1001, 6, 10, "nick");
        Bundle pay = GameSdk.lastPay;
        assertTrue(pay.getBoolean("landscape"));
        assertEquals("7 3 1001 6 10 nick", pay.getInt("user_id") + " " + pay.getInt("server_id") + " "
                + pay.getInt("platform_user_id") + " " + pay.getInt("rmb") + " " + pay.getInt("rate") + " " + pay.getString("nick"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unpaid"));
    }

    @Test
    public void quitFinishes() {
        MainActivity a = start();
        a.unityCallSdkQuit();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unityCallPayOpensPage() {
        MainActivity a = start();
        a.unityCallPay("http://127.0.0.1/pay?order=1");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("http://127.0.0.1/pay?order=1", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void errorPaths() {
        MainActivity a = start();
        a.onGotAuthorizationCode("");
        assertEquals(a.getString(R.string.get_code_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(unity.isEmpty());
        a.onGotAuthorizationCode("no-such-code");
        assertEquals(a.getString(R.string.get_user_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, unity.size());
        login(a);
        a.onGotError(1);
        int toasts = ShadowToast.shownToastCount();
        a.unityCallSdkAddi(); // no query without a login
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
