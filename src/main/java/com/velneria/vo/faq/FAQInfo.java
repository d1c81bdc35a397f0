package com.velneria.vo.faq;

/**
 * 常见问题条目
 */
public class FAQInfo {
	/**
	 * Not Serializable, unlike the VO classes. num and identity are kept as text.
	 */
	private String num;
	private String identity;
	private String title;
	private String content;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
