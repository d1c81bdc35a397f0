package com.velneria.vo.voice;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_voiceActionType: a spoken action word and the operation it triggers.
 */
@Table(name = "t_voiceActionType")
public class VActionTypeVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "name", length = 30)
	private String name;

	@Column(name = "types", length = 30)
	private String types;

	@Column(name = "operation", length = 30)
	private String operation;

	@Column(name = "displayName", length = 30)
	private String displayName;

	/**
	 * Free text of up to 60 characters.
	 */
	@Column(name = "extraValues", length = 60)
	private String extraValues;

	/**
	 * Getters only. Nothing in this class assigns a field, so the values come from outside it.
	 */
	public String getName() {
		return name;
	}

	public String getTypes() {
		return types;
	}

	public String getOperation() {
		return operation;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getExtraValues() {
		return extraValues;
	}
}
