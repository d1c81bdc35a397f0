/*
 * Lists phone functions, each bound to the string that toString returns; fromString maps such a
 * string back to a constant, and empty is the fallback.
 */
package com.velneria.vo.enums.mding;

public enum MdingPhoneFunc {
	
	empty("empty"),
	home("home"),
	fastcall("fastcall"),
	video("video"),
	voice("voice"),
	mode("mode"),
	light("light"),
	photo("photo"),
	volume("volume"),
	mail("mail"),
	message("message"),
	vController("voice_controller"),
	call("call"),
	callKuaiLe("callKuaile"),
	menu("menu");  
	
	private String val;
	
	private MdingPhoneFunc(String val){
		this.val = val;
	}
	
	@Override
	public String toString(){
		return this.val;		
	}
	
	/**
	 * Tests each constant in turn via equals(String), so it matches the stored string, not the
	 * constant name: "voice_controller" gives vController, while "vController", an unknown string
	 * or null gives empty.
	 */
	public static MdingPhoneFunc fromString(String str ){
		
		MdingPhoneFunc func = empty;		
		if(MdingPhoneFunc.home.equals(str))
			func = home;
		else if(MdingPhoneFunc.fastcall.equals(str))
			func = fastcall;
		else if(MdingPhoneFunc.video.equals(str))
			func = video;
		else if(MdingPhoneFunc.voice.equals(str))
			func = voice;
		else if(MdingPhoneFunc.mode.equals(str))
			func = mode;
		else if(MdingPhoneFunc.light.equals(str))
			func = light;
		else if(MdingPhoneFunc.photo.equals(str))
			func = photo;
		else if(MdingPhoneFunc.volume.equals(str))
			func = volume;
		else if(MdingPhoneFunc.mail.equals(str))
			func = mail;
		else if(MdingPhoneFunc.message.equals(str))
			func = message;	
		else if(MdingPhoneFunc.vController.equals(str))
			func = vController;	
		else if(MdingPhoneFunc.call.equals(str))
			func = call;
		else if(MdingPhoneFunc.callKuaiLe.equals(str))
			func = callKuaiLe;
		else if(MdingPhoneFunc.menu.equals(str))
			func = menu;
		return func;		
	}
	
	/**
	 * This is an overload, not an override, and Java picks it only when the argument's static type
	 * is String; an argument typed as Object goes to the enum's identity equals.
	 */
	public boolean equals(String str){
		return this.val.equals(str);
	}
	


}
