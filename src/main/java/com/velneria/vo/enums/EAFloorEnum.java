/*
 * Lists floors with integer values, short labels from toString, and lookups from an int or a
 * numeric string.
 */
package com.velneria.vo.enums;

public enum EAFloorEnum {
	F3(3),F2(2),F1(1),B1(-1),DEFAULT(0),ALL(-100);
	private int value;
	private EAFloorEnum(int val){
		this.value=val;
	}
	/**
	 * DEFAULT and ALL both print as "", since 0 maps to "" and -100 has no case.
	 */
	public String toString(){
		String retStr="";
		switch(value){
		case 3:
			retStr="F3";
			break;
		case 2:
			retStr="F2";
			break;
		case 0:
			retStr="";
			break;
		case 1:
			retStr="F1";
			break;
		case -1:
			retStr="B1";
			break;
		}
		return retStr;
	}
	
	public int getValue(){
		return value;
	}
	
	/**
	 * The value 0 and every unmatched value map to F1, so fromValue(-100) gives F1; DEFAULT and
	 * ALL are never returned.
	 */
	public static EAFloorEnum fromValue(int val){
		EAFloorEnum eafe=EAFloorEnum.ALL;
		switch(val){
		case 3:
			eafe=F3;
			break;
		case 2:
			eafe=F2;
			break;
		case 0:
			eafe=F1;
			break;
		case 1:
			eafe=F1;
			break;
		case -1:
			eafe=B1;
			break;
		default:
			eafe=F1;
			break;
		}
		return eafe;
	}
	
	
	/**
	 * Null, empty, or non-numeric text falls back to F1; "-1" gives B1.
	 */
	public static EAFloorEnum fromValue(String val){
		EAFloorEnum eafe=EAFloorEnum.F1;
		if(val!=null&&!(val.equals(""))){
			try {
				eafe=fromValue(Integer.parseInt(val));
			} catch (NumberFormatException e) {
				//ignore
			}
		}
		return eafe;
	}
	
}
