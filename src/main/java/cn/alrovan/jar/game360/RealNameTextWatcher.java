package cn.alrovan.jar.game360;

import android.text.Editable;
import android.text.TextWatcher;

// 真实姓名输入框监听
class RealNameTextWatcher implements TextWatcher {
	final UserMessageAct activity;

	RealNameTextWatcher(UserMessageAct userMessageAct) {
		activity = userMessageAct;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.onInputChanged(activity.realNameInput, s, activity.realName);
	}
}
