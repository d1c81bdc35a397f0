/*
 * Maps one row of the t_controller_brandinfo table through the ahibernate annotations, with an int
 * id as primary key and five string columns. The accessors expose the m-prefixed fields under
 * unprefixed names.
 */
package com.velneria.vo.attach;

import com.velneria.vo.asyncJson.attach.JsonAttachBrandRefreshTypeRetInfo;
import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * 智控品牌信息表
 */
@Table(name = "t_controller_brandinfo")
public class AttachControllerBrandInfo extends AbstractVO implements
		Comparable<AttachControllerBrandInfo> {
	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "id")
	private int id;// 品牌Id
	/**
	 * Column names drop the field's m prefix, so mKey maps to column key and mThridClazz to
	 * thridClazz. A field can be renamed without touching the table, but changing a name attribute
	 * points the field at another column.
	 */
	@Column(name = "key")
	private String mKey;
	@Column(name = "code")
	private String mCode;
	@Column(name = "secondClazz")
	private String mSecondClazz;
	@Column(name = "thridClazz")
	private String mThridClazz;
	@Column(name = "typeKey")
	private String mTypeKey;

	public String getKey() {
		return mKey;
	}

	public void setKey(String key) {
		this.mKey = key;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String pCode) {
		this.mCode = pCode;
	}

	public String getSecondClazz() {
		return mSecondClazz;
	}

	public void setSecondClazz(String pSecondClazz) {
		this.mSecondClazz = pSecondClazz;
	}

	public String getThridClazz() {
		return mThridClazz;
	}

	public void setThridClazz(String pThridClazz) {
		this.mThridClazz = pThridClazz;
	}

	public String getTypeKey() {
		return mTypeKey;
	}

	public void setTypeKey(String pTypeKey) {
		this.mTypeKey = pTypeKey;
	}

	public void copyFromJson(JsonAttachBrandRefreshTypeRetInfo pTypeInfo) {
	}

	@Override
	public int compareTo(AttachControllerBrandInfo other) {
		return 0;
	}
}
