package com.velneria.vo.mding.config;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_mding_fastdial: a fast-call (type 0) or fast-message (type 1) contact of a user.
 */
@Table(name = "t_mding_fastdial")
public class MFastDialMsgInfoVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	/**
	 * An int id is 0 on a new object until it is set.
	 */
	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "userName", length = 30)
	private String userName;

	@Column(name = "name", length = 30)
	private String name;

	@Column(name = "number", length = 30)
	private String number;

	/**
	 * Allows up to 200 characters.
	 */
	@Column(name = "message", length = 200)
	private String message;

	/**
	 * 0 marks a fast-call entry and 1 a fast-message entry. A type that is never set reads as 0,
	 * which means a call.
	 */
	@Column(name = "type")
	private int type;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
