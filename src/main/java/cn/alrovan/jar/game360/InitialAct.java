package cn.alrovan.jar.game360;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.alrovan.jar.game360.global.SdkInfo;
import cn.alrovan.jar.game360.global.ServerConfig;
import cn.alrovan.jar.game360.global.TransResponse;
import cn.alrovan.jar.game360.global.Tools;
import cn.alrovan.jar.game360.net.AssetReader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InitialAct extends Activity
{
    public TransResponse response;
    AlertDialog alertDialog;
    Dialog loadingDialog;
    Tools tools;
    AssetReader session;
    boolean started = false;
    boolean resumeFlag = false;
    ArrayList errorMessages;
    private String requestJson;
    SdkInfo request;
    private String version = "1.0";
    private boolean destroyed = false;

    Handler resultHandler = new InitialResultHandler(this);
    Handler layoutHandler = new InitialLayoutHandler(this);

    private void startLoading()
    {
        started = true;
        loadingDialog.show();
        new InitialCheckThread(this).start();
    }

    final int runInit()
    {
        int result = prepareState();
        if (result == 0)
        {   
            result = queryOrder();
            if (result == 0)
            {
            	syncBankSn();
				result = 0;
            }
        }
        return result;
    }

    final int initPlugin()
    {
        int result = 0;

        //首先读取配置文件
        SharedPreferences settings = getSharedPreferences("app_plugin_PluginSetting", MODE_PRIVATE);
        String oldVersion = settings.getString("version", "");
        if (!oldVersion.equals("") && !version.equals(oldVersion))
        {
        	SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
        }

        String sn = settings.getString("PluginSn", "");
        if (sn.equals(""))
        {
        	// sn为空时，重新获取sn
        	request.setOpcode("520004");
            requestJson = String.format("{'opcode':'%s','version':'%s','imei':'%s','imsi':'%s','devicename':'%s','devicetype':'%s','merchantid':'%s','systemcode':'%s','submerid':'%s'}",
                                                request.getOpcode(),
                                                request.getVersion(),
                                                request.getImei(),
                                                request.getImsi(),
                                                request.getDeviceName(),
                                                request.getDeviceType(),
                                                request.getMerchantId(),
                                                request.getSystemCode(),
                                                request.getSubMerId());
            String jsonData = tools.sendData(this, requestJson);

            if (jsonData.equals("") || jsonData.equals("请求失败!"))
            {
                return -10;
            }
            else
            {
	            try
	            {
	                JSONObject jsonObject = new JSONObject(jsonData);
	                response.setTranResult(jsonObject.getString("tranresult"));
	                response.setResultInfo(jsonObject.getString("resultinfo"));
	                if (response.getTranResult().equals("000000"))
	                {
	                    response.setPluginSn(jsonObject.getString("sn"));
	                    response.setBankNoList(jsonObject.getString("banknolist"));
	                    response.setSmsNumList(jsonObject.getString("smsnumlist"));
	                    SharedPreferences.Editor editor = settings.edit();
	                    editor.putString("PluginSn", response.getPluginSn());
	                    editor.putString("version", version);
	                    editor.commit();
	                    request.setPluginSn(response.getPluginSn());
	                }
	                else
	                {
	                    return -2;
	                }
	             }
	             catch (JSONException e)
	             {
	                e.printStackTrace();
	                return -11;
	            }
            }
        }
        else
        {
            request.setPluginSn(sn);
        }

        request.setOpcode("530004");
        requestJson = String.format("{'opcode':'%s','version':'%s','imei':'%s','imsi':'%s','sn':'%s'}", request.getOpcode(),
                         request.getVersion(), request.getImei(), request.getImsi(), request.getPluginSn());
        String jsonData = tools.sendData(this, requestJson);
        if (jsonData.equals("") || jsonData.equals("请求失败!"))
        {
            result = -10;
        }
        else
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonData);
                response.setTranResult(jsonObject.getString("tranresult"));
                response.setResultInfo(jsonObject.getString("resultinfo"));
                if (response.getTranResult().equals("000000"))
                {
                    response.setLevel(jsonObject.getString("level"));
                    response.setBankNoList(jsonObject.getString("banknolist"));
                    response.setSmsNumList(jsonObject.getString("smsnumlist"));
                }
                else
                {
                    result = -2;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                result = -11;
            }
        }
        return result;
    }

    final int fetchCrl()
    {
        int result = 0;
        request.setOpcode("540004");
        requestJson = String.format("{'opcode':'%s'}", request.getOpcode());
        String jsonData = tools.sendData(this, requestJson);
        if (jsonData.equals("") || jsonData.equals("请求失败!"))
        {
            result = -10;
        }
        else
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonData);
                response.setTranResult(jsonObject.getString("tranresult"));
                response.setResultInfo(jsonObject.getString("resultinfo"));
                if (response.getTranResult().equals("000000"))
                {
                    response.setCrl(jsonObject.getString("crl"));
                }
                else
                {
                    result = -2;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                result = -11;
            }
        }
        return result;
    }

    final int fetchAlgorithm()
    {
        int result = 0;
        if (!tools.isNetworkAvailable(this))
        {
            result = -12;
        }
        else
        {
            ServerConfig.httpClient = tools.createHttpClient();
            String jsonData = tools.requestInitialData();
            if (jsonData.equals("") || jsonData.equals("请求失败!"))
            {
                result = -10;
            }
            else
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    response.setTranResult(jsonObject.getString("tranresult"));
                    response.setResultInfo(jsonObject.getString("resultinfo"));
                    if (response.getTranResult().equals("000000"))
                    {
                        response.setAlg(jsonObject.getString("alg"));
                        response.setHash(jsonObject.getString("hash"));
                        response.setZip(jsonObject.getString("zip"));
                    }
                    else
                    {
                        result = -2;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    result = -11;
                }
            }
        }
        return result;
    }

    final int queryOrder()
    {
        int result = 0;
        request.setOpcode("260004");
        response.setOrderNo(ServerConfig.cachedOrderNo);
        requestJson = String.format("{'opcode':'%s','orderno':'%s'}", request.getOpcode(), response.getOrderNo());
        String jsonData = tools.sendData(this, requestJson);
        if (jsonData.equals("") || jsonData.equals("请求失败!"))
        {
            result = -10;
        }
        else
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonData);
                response.setTranResult(jsonObject.getString("tranresult"));
                response.setResultInfo(jsonObject.getString("resultinfo"));
                if (response.getTranResult().equals("000000"))
                {
                    response.setMerName(jsonObject.getString("mername"));
                    response.setOrderDesc(jsonObject.getString("orderdesc"));

                    response.setTranType(jsonObject.getString("trantype"));
                    response.setPayObject(jsonObject.getString("payobject"));
                    response.setPayTime(jsonObject.getString("paytime"));
                    response.setPayAmt(jsonObject.getString("payamt"));
                    response.setCurCode(jsonObject.getString("curcode"));
                    response.setUserId(jsonObject.getString("userid"));
                }
                else
                {
                    result = -3;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                result = -11;
            }
        }
        return result;
    }

    final int prepareState()
    {
        return 0;
    }

    final void initDialog()
    {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new InitialKeyListener(this));
    }

    final void syncBankSn()
    {
    	// 查询绑定过的银行卡账号
		if (!response.getUserId().equals(""))
		{
			if (tools.checkFormat(response.getUserId(), 1) != 0)
			{
				request.setPhone("");
			}
			else
			{
				request.setPhone(response.getUserId());
				if (tools.queryCardList(this, request, response) == 0)
				{
					if (response.getTranResult().equals("2P3002"))
					{
						request.setPhone("");
					}
				}
				else
				{
					request.setPhone("");
				}
			}
		}
    }

    public void onBackPressed()
    {
        return;
    }

    private void startCleanup()
    {
        new CleanupThread(this).start();
    }

    public void showLoading(Context context, int resId)
    {
        InitialBlockKeyListener keyListener = new InitialBlockKeyListener(this);

        loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.setCancelable(false);

        loadingDialog.setOnDismissListener(new InitialDismissListener(this));

        loadingDialog.setOnShowListener(new InitialShowListener(this));

        started = true;
        new InitialLoadThread(this, resId).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data != null)
        {
            data.putExtras(data.getExtras());
            switch (resultCode)
            {
                case 1:
                    setResult(resultCode, data);
                break;

                case -2:
                    setResult(resultCode, data);
                break;
                
                default:
                	break;
            }
        }

        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            destroyed = savedInstanceState.getBoolean("isDestroy", false);
        }
        else
        {
            RelativeLayout root = new RelativeLayout(this);
            root.setBackgroundColor(Color.WHITE);

            setContentView(root);

            getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);

            tools = new Tools();
            session = new AssetReader();

            Bundle bundle = getIntent().getExtras();

            if (bundle != null)
            {
                ServerConfig.cachedOrderNo = bundle.getString("bundle_orders");
                ServerConfig.cachedPhone = bundle.getString("bundle_phone");
            }

            initDialog();

            try
            {
                String pkName = this.getPackageName();
                version = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            request = new SdkInfo();
            response = new TransResponse();
            errorMessages = new ArrayList();

            request.setVersion(version);
            request.setImei(tools.getDeviceId(this));
            request.setImsi(tools.getImsi(this));
            request.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL);
            request.setDeviceType(tools.getScreenSizeType(this));
            request.setMerchantId(ServerConfig.appId);
            request.setSubMerId(ServerConfig.cachedPhone);
            request.setSystemCode(ServerConfig.appId);

            showLoading(this, Tools.resolveResourceId(this, "zsht_loading_process_dialog_anim", 2));
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();

        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
            started = false;
        }

        destroyed = true;

        if (alertDialog != null && alertDialog.isShowing())
        {
            alertDialog.dismiss();
        }

        startCleanup();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        switch (event.getKeyCode())
        {
            default:
                result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();

        if (resumeFlag)
        {
            if (started && !destroyed)
            {
                if (alertDialog != null && alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }

                resumeFlag = false;
                startLoading();
            }
        }
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDestroy", true);
    }
}
