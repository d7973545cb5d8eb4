package cn.alrovan.jar.game360;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

// 手机号输入框监听
class PhoneTextWatcher implements TextWatcher {
	final UserMessageAct activity;

	PhoneTextWatcher(UserMessageAct userMessageAct) {
		activity = userMessageAct;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.onInputChanged(activity.phoneInput, s, activity.phoneNumber);
		boolean valid = activity.tools.checkFormat(s.toString(), 1) == 0;
		if (valid) {
			activity.requestMessage.setPhone(s.toString());
		}
		if (activity.sendCodeButton.getText().toString().equals("获取")) {
			activity.sendCodeButton.setClickable(valid);
			activity.sendCodeButton.setTextColor(valid ? Color.BLACK : Color.GRAY);
		}
	}
}
