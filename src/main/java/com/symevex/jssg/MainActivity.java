/*
 * Bridges a Unity game to an SDK base activity: Unity calls the public unityCall methods, which
 * forward to the inherited doSdk methods with the landscape flag set in onCreate, or open
 * WebViewActivity for a payment URL. Login results come back through the listener methods. An
 * authorization code is passed to Unity, turned into a TokenInfo and used to request user info,
 * and that user's id is then stored and sent to Unity. mTokenInfo and mQihooUserInfo form the
 * login state; the anti-addiction query needs both, and onGotError clears them.
 */
package com.symevex.jssg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.symevex.jssg.appserver.QihooUserInfo;
import com.symevex.jssg.appserver.QihooUserInfoListener;
import com.symevex.jssg.appserver.TokenInfo;
import com.symevex.jssg.common.SdkUserBaseActivity;
import com.symevex.jssg.utils.ProgressUtil;
import com.igexin.slavesdk.MessageManager;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends SdkUserBaseActivity implements QihooUserInfoListener {
	private QihooUserInfo mQihooUserInfo;
	private ProgressDialog mProgress;
    private TokenInfo mTokenInfo;
    private boolean mIsLandscape;
    Context mContext=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here, so every SDK call below requests landscape.
        mIsLandscape = true;
        mContext=this;
        System.out.println("---------------------pushstart-------------------");
        // The push manager gets the application context rather than the activity, so it is not
        // bound to this activity's lifetime.
        MessageManager.getInstance().initialize(getApplicationContext());
        System.out.println("---------------------pushend-------------------");
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
   public void unityCallPay(String url) {
	   // Relies on mContext, which onCreate assigns; the URL is passed under the "url" extra key.
	   Intent intent = new Intent(mContext, WebViewActivity.class);
	   intent.putExtra("url", url);
	   startActivity(intent);
    }
    
    @Override
    public void onGotAuthorizationCode(String code) {
		// 获取用户信息 
		if (TextUtils.isEmpty(code)) {
    		// 获取授权码 failed
    		Toast.makeText(this, R.string.get_code_fail, Toast.LENGTH_LONG).show();
    	} else {
    		System.out.println("!!!!!!!"+code+"!!!!!!!");
    		// Unity gets the raw code before user info is requested; the object and method names
    		// must match what the Unity side receives.
    		UnityPlayer.UnitySendMessage("UIPanelForLogin","Login_getUserInfo",code);
    		mTokenInfo = TokenInfo.fromCode(code);
    		// This activity is passed as the listener, so the user info result is handled by
    		// onGotUserInfo.
    		QihooUserInfo.request(mTokenInfo, this);
    	} 
    }
    
    /**
     * With both fields null, unityCallSdkAddi returns at once until a new login succeeds.
     */
    private void clearLoginResult() {
    	mTokenInfo = null;
    	mQihooUserInfo = null;
    }
    
    @Override
    public void onGotError(int errCode) {
    	// 登录 failed 
    	clearLoginResult();
    }
    
    @Override
    public void onGotUserInfo(QihooUserInfo userInfo) {
    	ProgressUtil.dismiss(mProgress);
    	// On a null or invalid result the previous mQihooUserInfo is kept and only a toast is
    	// shown.
    	if (userInfo == null || !userInfo.isValid()) {
    		// 获取用户详细信息 failed
    		Toast.makeText(this, R.string.get_user_fail, Toast.LENGTH_LONG).show();
    	} else {
    		mQihooUserInfo = userInfo;
    		UnityPlayer.UnitySendMessage("UIPanelForLogin","Login_rec",userInfo.getId());
    		System.out.println("---------------------360next-------------------");
    	}
    }
    
    public void unityCallSdkLogin() {
    	System.out.println("---------------------360login-------------------");
    	 doSdkLogin(mIsLandscape, false);
    }
    public void unityCallSdkreLogin() {
    	System.out.println("---------------------360relogin-------------------");
    	doSdkSwitchAccount(mIsLandscape, false);
    }
    public void unityCallSdkQuit() {
    	System.out.println("---------------------360relogin-------------------");
    	doSdkQuit(mIsLandscape);
    }
    public void unityCallSdkAddi() {
    	// Both values come from a finished login; without either, the query would have no user id
    	// or access token.
    	if (mQihooUserInfo == null || mTokenInfo == null) {
    		// 尚未登录
    		return;
    	}
    	System.out.println("---------------------360addi-----"+mQihooUserInfo.getId()+"--"+ mTokenInfo.getAccessToken()+"--------------");
    	doSdkAntiAddictionQuery(mQihooUserInfo.getId(), mTokenInfo.getAccessToken());
    }
    public void unityCallSdkPay(int userid,int serverid,int platform_user_id,int rmb,int rate,String nick) {
    	System.out.println("---------------------360pay-------------------");
    	doSdkPay(mIsLandscape, false, userid,serverid,platform_user_id,rmb,rate, nick);
    }
    
}
