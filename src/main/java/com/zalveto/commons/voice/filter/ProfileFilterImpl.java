/*
 * Provides a profile filter that takes the same inputs as the other filters but produces no
 * results.
 */
package com.zalveto.commons.voice.filter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.velneria.utils.voice.base.BaseFilter;
import com.velneria.utils.voice.bean.ActionBean;
import com.velneria.utils.voice.bean.ActionResultBean;
import com.velneria.utils.voice.i.IFilter;

import java.util.List;

public class ProfileFilterImpl extends BaseFilter implements IFilter{

	public ProfileFilterImpl(Application app, Context context, Handler handler) {
		super(app, context,handler);
	}

	@Override
	public List<ActionResultBean> filterResult(List<String> typeValues,
			ActionBean message, String specialString) {
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}

}
