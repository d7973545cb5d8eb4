/*
 * Reads one length-prefixed record from an app asset. After skipping to the given offset, four
 * bytes give a big-endian length, and that many following bytes are read into a new array and
 * returned.
 */
package cn.alrovan.jar.game360.net;

import android.content.Context;

import java.io.InputStream;

public class AssetReader {
	/**
	 * @param skip
	 *            会读取至的文件开始位置从0起的偏移量
	 * @return 读取的数据，出错时为null
	 */
	public byte[] readAsset(Context context, String path, long skip) {
		byte[] out = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(path);
			is.skip(skip);
			// The four bytes are shifted in high byte first, so 00 00 01 02 gives len = 258.
			int len = is.read() & 0xFF;
			len <<= 8;
			len |= is.read() & 0xFF;
			len <<= 8;
			len |= is.read() & 0xFF;
			len <<= 8;
			len |= is.read() & 0xFF;

			int len2 = 0;
			out = new byte[len];

			len2 = is.read(out);
			len -= len2;
			// A single read may return fewer bytes than asked for, so reading continues until the
			// array is full.
			while (len > 0) {
				len2 += is.read(out, len2, len);

				len = out.length - len2;
			}
			is.close();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			out = null;
			if (is != null) {
				try {
					is.close();
				} catch (Exception e1) {
				}
			}
			System.gc();
		}
		return out;
	}
}
