/*
 * Handles taps on the owning keyboard's grid. "Del" drops the last cipher block and trims the
 * masked text, and "完成" hides the activity's keyboard layout. Any other key is a digit: it is
 * written into the shared six-byte buffer at the current position, encrypted by the tools, and
 * stored as a new block.
 */
package cn.alrovan.jar.game360.net;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

class KeyClickListener implements AdapterView.OnItemClickListener {
	final PasswordKeyboard owner;
	KeyClickListener(PasswordKeyboard enclosingInstance){
		owner = enclosingInstance;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each grid item is a map whose "key" entry holds the label set by the keyboard when it
		// builds the keys.
		String clicked = ((Map) parent.getItemAtPosition(position)).get("key")
				.toString();

		if (clicked.equals("Del")) {
			int len = owner.display.getText().length();
			if (len > 0) {
				char[] bckpDisplay = owner.display.getText()
						.toString().toCharArray();
				if (owner.inputBlocks.size() > 1) {
					owner.inputBlocks
							.remove(owner.inputBlocks
									.size() - 1);
					// Zero the buffer, then refill it from the blocks that remain after the
					// removal.
					System.arraycopy(new byte[6], 0, owner.buffer, 0, 6);
					System.arraycopy(owner.getCipherBytes(), 0, owner.buffer, 0, owner
							.getCipherBytes().length);
					// Each digit is shown as a space plus a bullet, so removing one digit trims
					// two characters.
					owner.display
							.setText(
									bckpDisplay,
									0,
									bckpDisplay.length - 2);
				} else if (owner.inputBlocks.size() == 1) {
					// With the only block gone there is nothing left to restore, so the display is
					// simply cleared.
					owner.inputBlocks.clear();
					owner.display.setText("");
				}
			}
		} else if (clicked.equals("完成")) {
			owner.activity.keyboardLayout
					.setVisibility(View.GONE);
		} else {
			// At most six digits are taken, matching the buffer's six bytes.
			if (owner.inputBlocks.size() < 6) {
				String code = "\u2022"; // &#x2022;

				int n = owner.inputBlocks.size();
				if (n == 0) { // 第一次输入，清空缓存
					System.arraycopy(new byte[6], 0, owner.buffer, n, 6);
				}
				// The digit's bytes go in at index n, and the cipher returned for that position
				// then overwrites them in the buffer.
				System.arraycopy(clicked.getBytes(), 0, owner.buffer, n,
						clicked.getBytes().length);
				byte[] cipher = owner.tools.encryptPassword(owner.buffer, n);
				System.arraycopy(cipher, 0, owner.buffer, n, cipher.length);
				owner.inputBlocks.add(cipher);

				owner.display.append(" "+code);
			}
		}
	}
}
