package com.velneria.vo.voice;

import com.velneria.vo.base.AbstractVO;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of t_voiceMdingFucType: a spoken name and the phone function it means. Equal by name.
 */
@Table(name = "t_voiceMdingFucType")
public class VMdingFuctionVO extends AbstractVO {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "name", length = 30)
	private String name;

	@Column(name = "fuctionType", length = 30)
	private String fuctionType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFuctionType() {
		return fuctionType;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal only by name. A row whose name is null never equals anything, not even itself.
		return obj instanceof VMdingFuctionVO && name != null && name.equals(((VMdingFuctionVO) obj).getName());
	}

	@Override
	public int hashCode() {
		// Kept in step with equals: the same name gives the same hash, and a null name hashes to
		// 0.
		return name == null ? 0 : name.hashCode();
	}
}
