package com.zalveto.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velneria.vo.user.UserRegisterVO;
import com.zalveto.commons.RegularValidUtil;
import com.zalveto.easmartpower.R;

/**
 * 绑定手机号码时的输入校验：返回0通过，1手机号码不正确，2密码/验证码不正确(并提示)
 */
public class Verification {

	/**
	 * 获取绑定验证码前校验手机号码和当前密码
	 */
	public static int abtainBindVerCodeVerif(UserRegisterVO userRegister, Context context) {
		// The number is checked first, so each call shows at most one toast.
		if (!RegularValidUtil.isMobileNO(userRegister.getMobilenumber())) {
			Toast.makeText(context, R.string.device_toast_inputrightnumber, Toast.LENGTH_SHORT).show();
			return 1;
		}
		String pw = userRegister.getPw();
		if (TextUtils.isEmpty(pw)) {
			Toast.makeText(context, R.string.check_password, Toast.LENGTH_SHORT).show();
			return 2;
		}
		// The minimum is 6 characters; there is no upper limit.
		if (pw.length() < 6) {
			Toast.makeText(context, R.string.check_password_length, Toast.LENGTH_SHORT).show();
			return 2;
		}
		return 0;
	}

	/**
	 * 提交绑定前校验手机号码和验证码
	 */
	public static int bindVerif(UserRegisterVO userRegister, Context context) {
		if (!RegularValidUtil.isMobileNO(userRegister.getMobilenumber())) {
			Toast.makeText(context, R.string.device_toast_inputrightnumber, Toast.LENGTH_SHORT).show();
			return 1;
		}
		// The code is only required to be non-empty; its format is not checked.
		if (TextUtils.isEmpty(userRegister.getVerCode())) {
			Toast.makeText(context, R.string.check_checkcode, Toast.LENGTH_SHORT).show();
			return 2;
		}
		return 0;
	}
}
