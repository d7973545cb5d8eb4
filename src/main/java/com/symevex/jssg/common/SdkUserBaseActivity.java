package com.symevex.jssg.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.gamesdk.GameSdk;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkUserBaseActivity extends Activity {

    public abstract void onGotAuthorizationCode(String code);

    public abstract void onGotError(int errCode);

    protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
        GameSdk.login(this, isLandScape, isBgTransparent, mLoginCallback);
    }

    protected void doSdkSwitchAccount(boolean isLandScape, boolean isBgTransparent) {
        GameSdk.switchAccount(this, isLandScape, isBgTransparent, mLoginCallback);
    }

    protected void doSdkQuit(boolean isLandScape) {
        GameSdk.quit(this, isLandScape, new GameSdk.Callback() {
            @Override
            public void onFinished(String data) {
                if (parse(data).optBoolean("quit")) {
                    finish();
                }
            }
        });
    }

    protected void doSdkAntiAddictionQuery(String qihooUserId, String accessToken) {
        GameSdk.antiAddictionQuery(this, qihooUserId, accessToken, mShowCallback);
    }

    protected void doSdkPay(boolean isLandScape, boolean isBgTransparent, int userId, int serverId,
            int platformUserId, int rmb, int rate, String nick) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("landscape", isLandScape);
        bundle.putBoolean("bg_transparent", isBgTransparent);
        bundle.putInt("user_id", userId);
        bundle.putInt("server_id", serverId);
        bundle.putInt("platform_user_id", platformUserId);
        bundle.putInt("rmb", rmb);
        bundle.putInt("rate", rate);
        bundle.putString("nick", nick);
        GameSdk.pay(this, bundle, mShowCallback);
    }

    private final GameSdk.Callback mLoginCallback = new GameSdk.Callback() {
        @Override
        public void onFinished(String data) {
            JSONObject result = parse(data);
            int errno = result.optInt("errno", -1);
            JSONObject content = result.optJSONObject("data");
            if (errno == 0 && content != null) {
                onGotAuthorizationCode(content.optString("code"));
            } else {
                onGotError(errno);
            }
        }
    };

    private final GameSdk.Callback mShowCallback = new GameSdk.Callback() {
        @Override
        public void onFinished(String data) {
            System.out.println(data);
            Toast.makeText(SdkUserBaseActivity.this, data, Toast.LENGTH_LONG).show();
        }
    };

    private static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
