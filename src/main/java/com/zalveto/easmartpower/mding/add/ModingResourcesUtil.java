/*
 * Builds three static lookup arrays for the phone-function picker: grey icon resource ids, display
 * labels and MdingPhoneFunc names. initResources must run before the arrays are read, since they
 * stay null until then, and each call replaces all three. The Chinese set has eleven entries per
 * array and the other set has ten.
 */
package com.zalveto.easmartpower.mding.add;

import android.content.Context;

import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.zalveto.easmartpower.R;

public class ModingResourcesUtil {
	public static int[] pic_id;
	public static String[] str_name;
	public static String[] name;

	/**
	 * The isChinese flag chooses the set. Labels are read from mContext's string resources at call
	 * time, so a call made after a locale change picks up the new strings.
	 */
	public static void initResources(boolean isChinese, Context mContext) {
		if (isChinese) {
			pic_id = new int[] { R.drawable.p_home_grey,
					R.drawable.p_fastcall_grey, R.drawable.p_video_grey,
					R.drawable.p_voice_grey, R.drawable.p_record_grey,
					R.drawable.p_mode_grey, R.drawable.p_light_grey,
					R.drawable.p_photo_grey, R.drawable.p_volume_grey,
					R.drawable.p_mail_grey, R.drawable.p_menu_grey, };
			// The first label is the literal "home" in both sets, not a string resource.
			str_name = new String[] {
					"home",
					mContext.getString(R.string.m_add_phone_fast_call),
					mContext.getString(R.string.m_add_phone_video),
					mContext.getString(R.string.m_add_phone_voice),
					mContext.getString(R.string.m_add_phone_record),
					mContext.getString(R.string.m_add_phone_profile),
					mContext.getString(R.string.m_add_phone_flash),
					mContext.getString(R.string.m_add_phone_camera),
					mContext.getString(R.string.m_add_phone_volume),
					mContext.getString(R.string.m_add_phone_email),
					mContext.getString(R.string.m_add_phone_menu),

			};
			name = new String[] { MdingPhoneFunc.home.toString(),
					MdingPhoneFunc.fastcall.toString(),
					MdingPhoneFunc.video.toString(),
					MdingPhoneFunc.vController.toString(),
					MdingPhoneFunc.voice.toString(),
					MdingPhoneFunc.mode.toString(),
					MdingPhoneFunc.light.toString(),
					MdingPhoneFunc.photo.toString(),
					MdingPhoneFunc.volume.toString(),
					MdingPhoneFunc.mail.toString(),
					MdingPhoneFunc.menu.toString(), };
		} else {
			// Compared with the Chinese set, this one lacks the voice icon and label and the
			// vController name, which leaves ten entries per array.
			pic_id = new int[] { R.drawable.p_home_grey,
					R.drawable.p_fastcall_grey, R.drawable.p_video_grey,
					R.drawable.p_record_grey, R.drawable.p_mode_grey,
					R.drawable.p_light_grey, R.drawable.p_photo_grey,
					R.drawable.p_volume_grey, R.drawable.p_mail_grey,
					R.drawable.p_menu_grey, };
			str_name = new String[] {
					"home",
					mContext.getString(R.string.m_add_phone_fast_call),
					mContext.getString(R.string.m_add_phone_video),
					mContext.getString(R.string.m_add_phone_record),
					mContext.getString(R.string.m_add_phone_profile),
					mContext.getString(R.string.m_add_phone_flash),
					mContext.getString(R.string.m_add_phone_camera),
					mContext.getString(R.string.m_add_phone_volume),
					mContext.getString(R.string.m_add_phone_email),
					mContext.getString(R.string.m_add_phone_menu),

			};
			name = new String[] { MdingPhoneFunc.home.toString(),
					MdingPhoneFunc.fastcall.toString(),
					MdingPhoneFunc.video.toString(),
					MdingPhoneFunc.voice.toString(),
					MdingPhoneFunc.mode.toString(),
					MdingPhoneFunc.light.toString(),
					MdingPhoneFunc.photo.toString(),
					MdingPhoneFunc.volume.toString(),
					MdingPhoneFunc.mail.toString(),
					MdingPhoneFunc.menu.toString(), };
		}
	}

}
