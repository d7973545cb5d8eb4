package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * 结果按钮
 * 
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	private final String resultCode;
	private final String failedMessage;
	final UserMessageAct activity;
	
	ErrorDialogClickListener(UserMessageAct userMessageAct, String resultCode, String failedMessage) {
		this.activity = userMessageAct;
		this.resultCode = resultCode;
		this.failedMessage = failedMessage;
	}

    @Override
	public void onClick(DialogInterface dialog, int which) {
		if (resultCode.equals("-1")) {
		    /** returns to the opener **/
		    Intent intent = new Intent();
		    Bundle bundle = new Bundle ();
            bundle.putString("failed", failedMessage);
            intent.putExtras(bundle);
            activity.setResult(-2, intent);
		    activity.finish();
		} else {
			String errorCode = activity.responseMessage.getTranResult();
            if (errorCode.equals("2P5002")
                    || errorCode.equals("2P5001")
                    || errorCode.equals("2P5028")){
                activity.authCodeInput.requestFocus();// 验证码
            }else if(errorCode.equals("2P5020")
                    || errorCode.equals("0P1017")
                    || errorCode.equals("0P1034")
                    || errorCode.equals("2P5014")
                    || errorCode.equals("2P5031")){
                if(activity.cardBound){
                    activity.authCodeReceived = true;
                }else{
                    activity.phoneInput.requestFocus();// 手机号码
                }
            }else if(errorCode.equals("0P2012")
                    || errorCode.equals("0P2011")
                    || errorCode.equals("0P2001")
                    || errorCode.equals("0P2009")
                    || errorCode.equals("2P2016")
                    || errorCode.equals("0P2017")
                    || errorCode.equals("0P2016")
                    || errorCode.equals("2P5027")){
                activity.cardNumberInput.requestFocus();
            }else if(errorCode.equals("0S8303")){
				activity.idNumberInput.requestFocus();
			}else if(errorCode.equals("2P5025")){
				activity.authCodeReceived = true;
				String flags = activity.responseMessage.getForcedFlag();
				for (int i = 0; i < flags.length(); i++) {
					if (flags.charAt(i) == '1') {
						switch (i) {
						case 0: // 信用卡
							activity.cardNumberInput.requestFocus();
							return;
						case 1: // 身份证
							activity.idNumberInput.requestFocus();// 身份证
							return;
						case 2: // 真实姓名
							activity.realNameInput.requestFocus();
							return;
						case 3: // 手机
							activity.phoneInput.requestFocus();
							return;
						default:
							activity.cardNumberInput.requestFocus();
							return;
						}
					}
				}
			}else{
                activity.cardNumberInput.requestFocus();
            }
		}
	}
}
