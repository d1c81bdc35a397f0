/*
 * Callback contract for reporting a finished task with no data, a string, any serializable object
 * or a string list.
 */
package com.zalveto.asynctask.im;

import java.io.Serializable;
import java.util.List;

public interface OnCompleteListener {
	// 无参数的任务回调
	public void onCompleted();

	// 传一个参数的任务回调
	public void onCompleted(String s);

	// 传一个任意类型参数的任务回调
	public void onCompleted(Serializable object);

	public void onCompleted(List<String> list);

}
