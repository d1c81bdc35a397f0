package com.zalveto.easmartpower.mding.data;

/**
 * Plain mutable holder. picType defaults to 0 and the strings start as null.
 */
public class MacObj {
	public String mac=null;
	public String name=null;
	public int picType =0;
}
