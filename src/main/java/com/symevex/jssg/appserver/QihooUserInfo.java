package com.symevex.jssg.appserver;

import android.text.TextUtils;

import com.qihoo.gamesdk.GameSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooUserInfo {
    private final String mId;

    private QihooUserInfo(String id) {
        mId = id;
    }

    // Asks for the user of the token and hands the answer (null when there is no token) to the listener.
    public static void request(TokenInfo tokenInfo, QihooUserInfoListener listener) {
        QihooUserInfo userInfo = null;
        if (tokenInfo != null) {
            try {
                JSONObject json = new JSONObject(GameSdk.user(tokenInfo.getAccessToken()));
                userInfo = new QihooUserInfo(json.optString("id"));
            } catch (JSONException e) {
                // no user info
            }
        }
        listener.onGotUserInfo(userInfo);
    }

    public String getId() {
        return mId;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mId);
    }
}
