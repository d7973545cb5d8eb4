package cn.alrovan.jar.game360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.alrovan.jar.game360.global.TransResponse;
import cn.alrovan.jar.game360.global.Tools;

public class SuccessAct extends Activity
{
    TransResponse response;

    final void returnSuccess()
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("success", "PP快捷支付付款成功！支付金额：" +  response.getPayAmt() + " 元");
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(Tools.resolveResourceId(this, "zsht_success_page", 2));
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        Bundle bundle = this.getIntent().getExtras();
        response = (TransResponse) bundle.getSerializable("bundle_check_phone_responseMessage");

        Button button = (Button) findViewById(Tools.resolveResourceId(this, "zsht_bt_success", 1));

        TextView textView = (TextView) findViewById(Tools.resolveResourceId(this, "zsht_tv_success_pointout", 1));
        textView.setText("支付成功!\n您已购买商品 " + response.getOrderDesc() + "，\n支付总额 " + response.getPayAmt() + " 元。");

        button.setOnClickListener(new SuccessClickListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
                returnSuccess();
            break;

            default:
                result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
}
