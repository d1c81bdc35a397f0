/*
 * Lists weekdays numbered from Sunday=1 to Saturday=7, with 0 for UnSelected and 8 for All. Each
 * day also has English and single-character labels.
 */
package com.velneria.vo.enums;

public enum WeekEnum {
	UnSelected(0),Monday(2),Tuesday(3),Wednesday(4),Thursday(5),Friday(6),Saturday(7),Sunday(1),All(8);
	private int val;
	/**
	 * UnSelected and All have no case and return "".
	 */
	public String getDescriptionEn(){
		String ret="";
		switch(this){
		
		case Monday:
			ret="Monday";
			break;
		case Tuesday:
			ret="Tuesday";
			break;
		case Wednesday:
			ret="Wednesday";
			break;
		case Thursday:
			ret="Thursday";
			break;
		case Friday:
			ret="Friday";
			break;
		case Saturday:
			ret="Saturday";
			break;
		case Sunday:
			ret="Sunday";
			break;
		}
		return ret;
		
	}
	
	private WeekEnum(int value){
		this.val=value;
	}
	public int getValue(){
		return this.val;
	}
	/**
	 * UnSelected and All return ""; each other day gets one character.
	 */
	public String getDescription(){
		String ret="";
		switch(this){
		case Monday:
			ret="一";
			break;
		case Tuesday:
			ret="二";
			break;
		case Wednesday:
			ret="三";
			break;
		case Thursday:
			ret="四";
			break;
		case Friday:
			ret="五";
			break;
		case Saturday:
			ret="六";
			break;
		case Sunday:
			ret="日";
			break;
		}
		return ret;
	}
	/**
	 * Prints the numeric value, so Monday becomes "2" and
	 * fromValue(Integer.parseInt(day.toString())) returns the same constant.
	 */
	public String toString(){
		return String.valueOf(this.val);
	}
	/**
	 * The value 8 and any unmatched value such as 9 or -1 fall through to All.
	 */
	public static WeekEnum fromValue(int value){
		WeekEnum temp=WeekEnum.All;
		switch(value){
		case 0:
			temp=WeekEnum.UnSelected;
			break;
		case 2:
			temp=WeekEnum.Monday;
			break;
		case 3:
			temp=WeekEnum.Tuesday;
			break;
		case 4:
			temp=WeekEnum.Wednesday;
			break;
		case 5:
			temp=WeekEnum.Thursday;
			break;
		case 6:
			temp=WeekEnum.Friday;
			break;
		case 7:
			temp=WeekEnum.Saturday;
			break;
		case 1:
			temp=WeekEnum.Sunday;
			break;
		}
		return temp;
	}
}
