package cn.alrovan.jar.game360;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.alrovan.jar.game360.global.SdkInfo;
import cn.alrovan.jar.game360.global.TransResponse;
import cn.alrovan.jar.game360.global.Tools;
import cn.alrovan.jar.game360.net.PasswordKeyboard;

import java.util.ArrayList;

public class BankcardPayAct extends Activity implements
        View.OnTouchListener, View.OnClickListener
{
    private int payButtonId;// 支付按钮
    private int passwordId; // 输入密码控件

    TextView passwordView;// 输入密码控件
    private TextView nameView;// 持卡人姓名
    private TextView numberView;// 银行卡号
    private TextView backView;// 返回
    private int backId; // 返回
    Button payButton;

    CheckBox authCheckBox;
    private ScrollView scrollView;
    private LinearLayout linearLayout;

    Tools tools;
    PasswordKeyboard keyboardHelper;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    SdkInfo requestMessage;
    TransResponse responseMessage;
    private boolean restored = false;
    ArrayList errorMessages;

    private String[] cardParts;

    public RelativeLayout keyboardLayout;

    Handler handler = new BankcardPayHandler(this);

    private void bindListeners()
    {
        backView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        passwordView.setOnTouchListener(this);
    }

    final void sendDialogMessage(Bundle bundle, Message message, String title, String text)
    {
        bundle.putString("title", title);
        bundle.putString("text", text);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void initViews()
    {
        tools = new Tools();
        keyboardHelper = new PasswordKeyboard(this, tools);
        scrollView = (ScrollView) findViewById(Tools.resolveResourceId(this, "zsht_scrollViewLayout", 1));
        linearLayout = (LinearLayout) findViewById(Tools.resolveResourceId(this, "zsht_linearLayout", 1));

        payButtonId = Tools.resolveResourceId(this, "zsht_bt_checkout_counter_pay_confirm", 1);
        passwordId  = Tools.resolveResourceId(this, "zsht_ed_checkout_counter_bankcard_password", 1);
        TextView orderInfoView = (TextView) findViewById(Tools.resolveResourceId(this, "zsht_tv_checkout_counter_bankcard_orderInfo", 1));
        TextView orderAmtView = (TextView) findViewById(Tools.resolveResourceId(this, "zsht_tv_checkout_counter_bankcard_orderAmt", 1));
        nameView = (TextView) findViewById(Tools.resolveResourceId(this, "zsht_tv_checkout_counter_bankcard_name", 1));
        numberView = (TextView) findViewById(Tools.resolveResourceId(this, "zsht_tv_checkout_counter_bankcard_number", 1));
        passwordView = (TextView) findViewById(passwordId);
        backId = Tools.resolveResourceId(this, "zsht_tv_checkout_counter_bankcard_back", 1);
        backView        = (TextView) findViewById(backId);
        payButton       = (Button) findViewById(payButtonId);
        keyboardLayout = (RelativeLayout) findViewById(Tools.resolveResourceId(this, "zsht_keyboardLayout", 1));
        authCheckBox = (CheckBox) findViewById(Tools.resolveResourceId(this, "zsht_cb_nextAuth", 1));

        orderInfoView.setText(responseMessage.getOrderDesc());
        orderAmtView.setText("金额: " + responseMessage.getPayAmt() + " 元");

        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new BankcardPayKeyListener(this));
    }

    private void showKeyboard()
    {
        if (!keyboardLayout.isShown())
        {
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardHelper.bindView(passwordView);
            scrollToView(scrollView, linearLayout);
        }
    }

    public void scrollToView(final View scroll, final View view)
    {
        new Handler().post(new ScrollToBottomTask(this, scroll, view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
        {
            switch (resultCode)
            {
                case 1:
                    setResult(resultCode, data);
                    finish();
                break;

                case -2:
                    setResult(resultCode, data);
                    finish();
                break;

                default:
                    setResult(-2, data);
                    finish();
                break;
            }
        }
    }

    public void onClick(View view)
    {
        if (view.getId() == backId)
        {
            tools.showExitDialog(this, false, 2);
        }
        else if (view.getId() == payButtonId)
        {
            payButton.setClickable(false);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在支付，请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setOnDismissListener(new BankcardPayDismissListener(this));
            new PaymentThread(this).start();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(Tools.resolveResourceId(this, "zsht_bankcard_pay", 2));
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        Bundle tempBundle = getIntent().getExtras();
        requestMessage = (SdkInfo) tempBundle.getSerializable("bundle_check_phone_requestMessage");
        responseMessage = (TransResponse) tempBundle.getSerializable("bundle_check_phone_responseMessage");
        errorMessages = (ArrayList) tempBundle.getSerializable("bundle_myAlrovan_errorMessageList");

        String number = tempBundle.getString("show_pay_card");
        String holder = tempBundle.getString("show_cardholedr_name");

        cardParts = new String[2];
        initViews();
        bindListeners();

        if (number != null)
        {
            cardParts = number.split(" ");
            numberView.setText(cardParts[0] + cardParts[1]);
        }

        if (holder != null)
        {
            nameView.setText(holder);
        }

        if (savedInstanceState != null)
        {
            restored = savedInstanceState.getBoolean("isDestroy", false);
            tools.showMessageDialog(this, "会话超时", "请重新支付！", true);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
                if (keyboardLayout.isShown())
                {
                    keyboardLayout.setVisibility(View.GONE);
                }
                else
                {
                    tools.showExitDialog(this, false, 2);
                }
            break;

            default:
                result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDestroy", true);
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (view.getId() == passwordId)
        {
            showKeyboard();
        }
        else
        {
            keyboardLayout.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !restored)
        {
            showKeyboard();
        }
    }
}
