package com.zalveto.easmartpower.mding.add.zxing.client.result;

/**
 * 网址的解析结果：网址与可选的标题
 */
public final class URIParsedResult {

	private final String uri;
	private final String title;

	/**
	 * Package-private: only parsers in this package create it.
	 */
	URIParsedResult(String uri, String title) {
		this.uri = uri;
		this.title = title;
	}

	public String getURI() {
		return uri;
	}

	public String getTitle() {
		return title;
	}
}
