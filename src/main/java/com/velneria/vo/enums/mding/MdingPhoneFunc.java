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
	/**
	 * The stored string differs from the constant name here: "voice_controller", not
	 * "vController".
	 */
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
	 * Matches on the stored string, not the constant name. A null or unmatched string gives empty.
	 */
	public static MdingPhoneFunc fromString(String str ){
		
		MdingPhoneFunc foo = empty;		
		if(MdingPhoneFunc.home.equals(str))
			foo = home;
		else if(MdingPhoneFunc.fastcall.equals(str))
			foo = fastcall;
		else if(MdingPhoneFunc.video.equals(str))
			foo = video;
		else if(MdingPhoneFunc.voice.equals(str))
			foo = voice;
		else if(MdingPhoneFunc.mode.equals(str))
			foo = mode;
		else if(MdingPhoneFunc.light.equals(str))
			foo = light;
		else if(MdingPhoneFunc.photo.equals(str))
			foo = photo;
		else if(MdingPhoneFunc.volume.equals(str))
			foo = volume;
		else if(MdingPhoneFunc.mail.equals(str))
			foo = mail;
		else if(MdingPhoneFunc.message.equals(str))
			foo = message;	
		else if(MdingPhoneFunc.vController.equals(str))
			foo = vController;	
		else if(MdingPhoneFunc.call.equals(str))
			foo = call;
		else if(MdingPhoneFunc.callKuaiLe.equals(str))
			foo = callKuaiLe;
		else if(MdingPhoneFunc.menu.equals(str))
			foo = menu;
		return foo;		
	}
	
	/**
	 * This overloads equals with a String parameter rather than overriding equals(Object). It
	 * compares only the stored value.
	 */
	public boolean equals(String str){
		return this.val.equals(str);
	}
	


}
