/*
 * Drives a numeric password keypad shown on a grid view inside the bank card payment activity.
 * Each call to bindView lays out a freshly shuffled set of keys. Taps go to a listener that shares
 * this object's display, cipher blocks and six-byte buffer. The typed digits are not kept in the
 * text view. Each one is encrypted into the buffer and kept as a block, in the order it was
 * entered.
 */
package cn.alrovan.jar.game360.net;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.alrovan.jar.game360.BankcardPayAct;
import cn.alrovan.jar.game360.global.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/**
 * Android密码键盘，安全键盘
 */
public class PasswordKeyboard {
	/**
	 * The activity supplies the grid view and the keyboard layout that the listener hides.
	 */
	BankcardPayAct activity;
	TextView display;
	Tools tools;
	/** 用于存储密码加密后生成的密文块，顺序排列 */
	public Vector inputBlocks;
	/**
	 * 此缓存在输入过程中用于存储明文并随时进行加密后回存
	 */
	byte[] buffer;
	private GridView gridView;
	private boolean initialized = false;

	public PasswordKeyboard(BankcardPayAct activity, Tools tools) {
		this.activity = activity;
		this.tools = tools;
		this.inputBlocks = new Vector();
		buffer = new byte[6];
	}

	private ArrayList buildKeys() {
		ArrayList alist = new ArrayList();
		String[] keys = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		ArrayList temp = new ArrayList();
		for (int i = 0; i < keys.length; i++) {
			temp.add(keys[i]);
		}
		Random r = new Random();

		// Twelve cells are built: positions 5 and 11 are "Del" and "完成", and each of the other ten
		// takes one digit. Random digits are drawn until one still in temp comes up, and that
		// digit is then removed from temp so each digit appears exactly once.
		for (int i = 0; i < 12; i++) {
			HashMap map = new HashMap();
			if (i == 5) {
				map.put("key", "Del");
				alist.add(map);
			} else if (i == 11) {
				map.put("key", "完成");
				alist.add(map);
			} else {
				boolean generated = false;
				while (!generated) {
					String num = String.valueOf(r.nextInt(10));
					for (int j = 0; j < temp.size(); j++) {
						if (temp.get(j).equals(num)) {
							map.put("key", num);
							alist.add(map);

							for (int k = 0; k < temp.size(); k++) {
								if (temp.get(k).equals(num)) {
									temp.remove(k);
									break;
								}
							}
							generated = true;
							break;
						}
					}
				}
			}
		}

		return alist;
	}

	/**
	 * 绑定文本浮动显示的TextView，此TextView为密码输入框 后端密码并不实际存储于此输入框内，而是随着输入通过密码加密算法加密到缓存，
	 * 再由加密缓存生成备份，最终要得到的是这个缓存内的密文块。
	 * 
	 * @param v
	 *            密码输入框（TextView）
	 */
	public void bindView(View v) {
		// Views and the listener are wired only on the first call; later calls just install a
		// newly shuffled adapter.
		if (!initialized) {
			display = (TextView) v;
			gridView = (GridView) activity.findViewById(Tools
					.resolveResourceId(activity, "zsht_gv_keyboard", 1));
			gridView.setSelector(new ColorDrawable(0));
			gridView.setClickable(true);
			gridView.setOnItemClickListener(itemClickListener);
			initialized = true;
		}
		gridView.setAdapter(new SimpleAdapter(activity, buildKeys(), Tools
				.resolveResourceId(activity, "zsht_griditems", 2),
				new String[] { "key" }, new int[] { Tools.resolveResourceId(
						activity, "zsht_bt_item", 1) }));
	}

	/**
	 * Set by a field initializer, so the listener exists before bindView attaches it to the grid.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new KeyClickListener(this);

	/**
	 * Each block is copied into the output starting at its own index i, and the output has one
	 * byte per stored block.
	 */
	public byte[] getCipherBytes() {
		int n = inputBlocks.size();
		byte[] out = new byte[n];
		for (int i = 0; i < n; i++) {
			System.arraycopy(inputBlocks.get(i), 0, out, i,
					((byte[]) inputBlocks.get(i)).length);
		}
		return out;
	}

}
