package com.symevex.jssg.appserver;

import com.qihoo.gamesdk.GameSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {
    private final String mAccessToken;

    private TokenInfo(String accessToken) {
        mAccessToken = accessToken;
    }

    // Trades a login's authorization code for its access token; null when the code is refused.
    public static TokenInfo fromCode(String code) {
        try {
            JSONObject json = new JSONObject(GameSdk.token(code));
            return json.has("access_token") ? new TokenInfo(json.getString("access_token")) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
