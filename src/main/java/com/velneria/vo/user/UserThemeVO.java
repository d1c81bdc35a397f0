package com.velneria.vo.user;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_userTheme: the theme a user chose, as the number of EAThemeEnum.getValue().
 */
@Table(name = "t_userTheme")
public class UserThemeVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "userName", length = 60)
	private String userName;

	/**
	 * Holds EAThemeEnum.getValue() as text; for example, Blue is stored as "2". Convert it back by
	 * number, not by enum name.
	 */
	@Column(name = "curTheme", length = 10)
	private String curTheme;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCurTheme() {
		return curTheme;
	}

	public void setCurTheme(String curTheme) {
		this.curTheme = curTheme;
	}
}
