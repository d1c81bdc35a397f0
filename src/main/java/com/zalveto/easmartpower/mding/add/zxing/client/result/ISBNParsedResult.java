package com.zalveto.easmartpower.mding.add.zxing.client.result;

/**
 * ISBN 图书编号的解析结果
 */
public final class ISBNParsedResult {

	private final String isbn;

	/**
	 * Package-private: only parsers in this package create it.
	 */
	ISBNParsedResult(String isbn) {
		this.isbn = isbn;
	}

	public String getISBN() {
		return isbn;
	}
}
