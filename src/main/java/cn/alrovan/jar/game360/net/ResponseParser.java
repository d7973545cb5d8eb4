/*
 * A SAX handler that turns each item element of a response document into a ResponseData. The code
 * attribute is read from the start tag. The text inside title, message and handler children fills
 * the matching fields. The item is added to the list when its end tag arrives. A stack of open tag
 * names tells which field the current text belongs to.
 */
package cn.alrovan.jar.game360.net;

import cn.alrovan.jar.game360.global.ResponseData;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

	/**
	 * 网络响应数据（XML）解析器
	 * @see ResponseData
	 */
	public class ResponseParser extends DefaultHandler {
		
		private Stack tagStack = new Stack();
		private ResponseData currentItem;
		private ArrayList items = new ArrayList();
		/**
		 * Cleared at every start tag, so it holds only the text seen since the most recently
		 * opened element.
		 */
		private StringBuilder text = new StringBuilder();
		
		public ArrayList getItems(){
			return items;
		}
		
		public void characters(char[] ch, int start, int length) {
			// 元素文本可能分多次回调，累积后再取值
			String content = text.append(ch, start, length).toString().trim();
			if (content != null) {
				// The top of the stack is the innermost open element.
				String tag = (String)tagStack.peek();
				if (tag.equals("title")) {
					currentItem.title = content;
				} else if (tag.equals("message")) {
					currentItem.message = content;
				} else if (tag.equals("handler")) {
					currentItem.handler = content;
				}
			}
		}

		public void endDocument() {

		}
		public void endElement(String uri, String localName, String qName) {
			// The pop keeps the stack in step with startElement, so text after a closed child is
			// matched to its parent.
			tagStack.pop();
			if (localName.equals("item"))
				items.add(currentItem);
		}
		public void startDocument() {

		}
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			if (localName.equals("item")) {
				currentItem = new ResponseData();
				String code = attributes.getValue("code");
				currentItem.code = code;
			}
			text.setLength(0);
			tagStack.push(localName);
		}
	}
