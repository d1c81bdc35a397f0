/*
 * Copies bundled image resources into the ImageUtil.RES_IMAGE folder in the background. Each
 * _resid[i] is written under the file name ModingResourcesUtil.name[i].
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;
import android.os.AsyncTask;

import com.zalveto.easmartpower.mding.add.ModingResourcesUtil;
import com.zalveto.utils.ImageUtil;

import java.io.File;

public class Res2SdTask extends AsyncTask<Void, Void, Void> {
	private Context _Context;
	private int[] _resid;

	public Res2SdTask(Context context, int[] resid) {
		_Context = context;
		_resid = resid;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			File targetFolder = new File(ImageUtil.RES_IMAGE);
			if (!targetFolder.exists()) {
				targetFolder.mkdirs();
				// The loop is bounded by the name array, so _resid needs at least as many entries.
				for (int i = 0; i < ModingResourcesUtil.name.length; i++) {
					ImageUtil.saveBitmap2SDByResId(_Context, _resid[i],
							ModingResourcesUtil.name[i]);
				}
			} else {
				// An existing folder is refilled only when it holds fewer files than there are
				// names; for example, 10 names and 7 files rewrite all 10 images.
				if (targetFolder.listFiles().length < ModingResourcesUtil.name.length) {
					for (int i = 0; i < ModingResourcesUtil.name.length; i++) {
						ImageUtil.saveBitmap2SDByResId(_Context, _resid[i],
								ModingResourcesUtil.name[i]);
					}
				}
			}
		} catch (Exception e) {
			// An exception stops the remaining copies and is only printed.
			e.printStackTrace();
		}
		return null;
	}

}
