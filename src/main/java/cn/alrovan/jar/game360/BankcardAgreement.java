package cn.alrovan.jar.game360;

import android.app.Activity;
import android.os.Bundle;

import cn.alrovan.jar.game360.global.Tools;

// 银行卡服务协议
public class BankcardAgreement extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(Tools.resolveResourceId(this, "zsht_bankcard_agreement", 2));
        findViewById(Tools.resolveResourceId(this, "zsht_bt_agreement_close", 1)).setOnClickListener(new AgreementCloseListener(this));
    }
}
