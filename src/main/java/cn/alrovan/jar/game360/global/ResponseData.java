/*
 * Holds one parsed response item: its code attribute, the title, message and handler texts, and a
 * byte array.
 */
package cn.alrovan.jar.game360.global;

import java.io.Serializable;

/**
	 * 网络响应数据(XML)实体类
	 * @see cn.alrovan.jar.game360.net.ResponseParser
	 *
	 */
	public class ResponseData implements Serializable {
		public String code;
		public String title;
		public String message;
		public String handler;
		public byte[] byteData;
	}
