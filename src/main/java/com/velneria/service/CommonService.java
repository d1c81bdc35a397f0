package com.velneria.service;

import android.util.Xml;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.json.service.ReturnObj;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * WebService调用：SOAP 1.1，方法名为Body元素，JSON参数为其唯一参数arg0，结果在return元素中
 */
public class CommonService {

	/**
	 * SOAP 1.1 envelope namespace; the Envelope and Body tags are written in it.
	 */
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Milliseconds, used for both connect and read, so 20 seconds each.
	 */
	private static final int TIMEOUT = 20000;

	private String url;
	private String nameSpace;
	private String methodName;
	private String param;

	public CommonService(String url, String nameSpace, String methodName, String param) {
		this.url = url;
		this.nameSpace = nameSpace;
		this.methodName = methodName;
		this.param = param;
	}

	/** 调用并把结果解析为ReturnObj */
	public Object parseResult() throws IOException, XmlPullParserException {
		// Gives null when the return text is not valid ReturnObj JSON, because readObjectFromJson
		// turns parse errors into null.
		return JsonUtil.readObjectFromJson(parseStringResult(), ReturnObj.class);
	}

	/** 调用并返回return元素的原始内容 */
	public String parseStringResult() throws IOException, XmlPullParserException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// Namespace and method name are joined directly and quoted, so nameSpace must end with
			// its own separator, for example "/".
			conn.setRequestProperty("SOAPAction", "\"" + nameSpace + methodName + "\"");
			OutputStream os = conn.getOutputStream();
			XmlSerializer out = Xml.newSerializer();
			out.setOutput(os, "UTF-8");
			out.startDocument("UTF-8", null);
			out.setPrefix("soap", SOAP_ENV);
			out.setPrefix("ns", nameSpace);
			out.startTag(SOAP_ENV, "Envelope").startTag(SOAP_ENV, "Body").startTag(nameSpace, methodName);
			// arg0 carries no namespace, and a null param is sent as an empty arg0.
			out.startTag("", "arg0").text(param == null ? "" : param).endTag("", "arg0");
			out.endTag(nameSpace, methodName).endTag(SOAP_ENV, "Body").endTag(SOAP_ENV, "Envelope");
			out.endDocument();
			// The request body must be complete before the reply stream is opened.
			os.close();
			InputStream in = conn.getInputStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				// With namespaces on, getName gives the local name, so a prefixed return element
				// still matches.
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, "UTF-8");
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					if (e == XmlPullParser.START_TAG && "return".equals(parser.getName())) {
						// Only the first return element is read; nextText throws if it holds child
						// elements.
						return parser.nextText();
					}
				}
			} finally {
				in.close();
			}
		} finally {
			// Runs whether the call returned or threw, so the connection is always released.
			conn.disconnect();
		}
		// Reached only when the reply ends without any return element.
		throw new XmlPullParserException("no return element in the reply of " + methodName);
	}
}
