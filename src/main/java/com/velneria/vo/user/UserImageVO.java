package com.velneria.vo.user;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_userImage: the avatar file of a user, keyed by userEmail.
 */
@Table(name = "t_userImage")
public class UserImageVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by userEmail, so there is one row per email. Changing it on a loaded row points at a
	 * different row.
	 */
	@Id
	@Column(name = "userEmail", length = 60)
	private String userEmail;

	@Column(name = "userImagepath", length = 200)
	private String userImagepath;

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserImagepath() {
		return userImagepath;
	}

	public void setUserImagepath(String userImagepath) {
		this.userImagepath = userImagepath;
	}
}
