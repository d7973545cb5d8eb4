// Stand-in for the 360 game SDK (sign-in, account switch, quit, anti-addiction query, pay) and its sign-in server.
// Sign-in hands out an authorization code, an access token and a user id it generates; pay always answers unpaid. Answers are JSON texts given to the Callback at once.
package com.qihoo.gamesdk;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameSdk {
    public interface Callback {
        void onFinished(String data);
    }

    public static Bundle lastPay;
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static int nextUserId = 1000;

    public static void login(Context context, boolean landscape, boolean bgTransparent, Callback callback) {
        String user = String.valueOf(nextUserId++);
        String code = UUID.randomUUID().toString();
        codes.put(code, user);
        callback.onFinished(json("errno", 0, "data", obj("code", code)));
    }

    public static void switchAccount(Context context, boolean landscape, boolean bgTransparent, Callback callback) {
        login(context, landscape, bgTransparent, callback);
    }

    // The sign-in server: an authorization code for an access token, once.
    public static String token(String code) {
        String user = codes.remove(code);
        if (user == null) return json("error", "invalid_grant");
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return json("access_token", token, "expires_in", 3600);
    }

    // The sign-in server: the user of an access token.
    public static String user(String accessToken) {
        String user = tokens.get(accessToken);
        if (user == null) return json("error", "invalid_token");
        return json("id", user, "name", "player" + user);
    }

    public static void quit(Context context, boolean landscape, Callback callback) {
        callback.onFinished(json("quit", true));
    }

    public static void antiAddictionQuery(Context context, String qihooUserId, String accessToken, Callback callback) {
        if (qihooUserId == null || !qihooUserId.equals(tokens.get(accessToken))) {
            callback.onFinished(json("errno", 4010201, "errmsg", "invalid token"));
        } else {
            callback.onFinished(json("errno", 0, "data", obj("qid", qihooUserId, "status", 2)));
        }
    }

    public static void pay(Context context, Bundle request, Callback callback) {
        lastPay = request;
        callback.onFinished(json("error_code", 1, "error_msg", "unpaid"));
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static String json(Object... pairs) {
        return obj(pairs).toString();
    }
}
