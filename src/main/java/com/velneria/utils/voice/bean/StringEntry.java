package com.velneria.utils.voice.bean;

/**
 * 名称与值（应用名与包名），按名称判断相等
 */
public class StringEntry {

	public String name;
	public String value;

	@Override
	public boolean equals(Object o) {
		// An entry with a null name equals nothing, not even itself.
		return o instanceof StringEntry && name != null && name.equals(((StringEntry) o).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
