package cn.alrovan.jar.game360;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

/** 短信验证码自动填充 **/
class SmsObserver extends ContentObserver {
	final UserMessageAct activity;

	public SmsObserver(UserMessageAct userMessageAct, Handler handler) {
		super(handler);
		activity = userMessageAct;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		Cursor cursor = activity.managedQuery(Uri.parse("content://sms/"),
				new String[] { "_id", "address", "read", "body", "date", "type" }, null,
				null, "date desc");
		int dateColumn = cursor.getColumnIndex("date");
		String dateRecent = "";
		if (cursor.moveToPosition(0)) {
			dateRecent = cursor.getString(dateColumn);
		}

		Cursor streamCursor = activity.managedQuery(Uri.parse("content://sms/inbox"),
				new String[] { "_id", "address", "read", "body", "date", "type" }, activity.smsQuery,
				activity.smsQueryArgs, "date desc");

		int bodyColumn = streamCursor.getColumnIndex("body");
		int dateColumn2 = streamCursor.getColumnIndex("date");
		int typeColumn2 = streamCursor.getColumnIndex("type");

		if (streamCursor.moveToPosition(0)) {
			String sdate2 = streamCursor.getString(dateColumn2);
			String body2 = streamCursor.getString(bodyColumn);
			String type2 = streamCursor.getString(typeColumn2);
			if (sdate2.equals(dateRecent)) {
				if (type2.equals("1")) {
					activity.authCodeInput.setText(activity.extractAuthCode(body2));
					activity.authCodeInput.setSelection(activity.authCodeInput.getText().toString().length());
				}
			}
		}
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion < 14) {
			cursor.close();
			streamCursor.close();
		}
	}
}
