/*
 * A user remark record keyed by userName in table t_remarkUser, holding a remark name, role code,
 * title and phone number.
 */
package com.velneria.vo.user;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;

@Table(name="t_remarkUser")
public class RemarkUserVO extends AbstractVO implements Comparable<RemarkUserVO>,Serializable{
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name="userName",length=20)
	private String userName;
	
	@Column(name="remarkName",length=30)
	private String remarkName;
	
	@Column(name="roleCode",length=2)
	private String roleCode;
	
	@Column(name="userTitle",length=30)
	private String userTitle;
	
	@Column(name="tel",length=30)
	private String tel;

	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRemarkName() {
		return remarkName;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}


	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	public String getUserTitle() {
		return userTitle;
	}
	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}


	
	@Override
	public int compareTo(RemarkUserVO o) {		
		// Orders records by userName in natural String order; a null userName on either side
		// throws NullPointerException.
		return this.userName.compareTo(o.getUserName());
	}



	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof RemarkUserVO)) {
			return false;
		}
		RemarkUserVO info = (RemarkUserVO)obj;
		// Two records match when their userNames are equal, or when this tel is non-null and
		// equals the other's; different userNames with the same tel are therefore equal, and a
		// null userName here throws NullPointerException.
		return userName.equals(info.getUserName()) || (tel != null && tel.equals(info.getTel()));		
	}
	


}
