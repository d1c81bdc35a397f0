package com.zalveto.listeners;

/**
 * 当本地控制功能的结果返回时调用的接口
 */
public interface OnLocalControlComplete {

	/**
	 * 当操作完成时调用，多数时候只需要第一个函数就够了。
	 * 
	 * @param operateResult
	 *            操作结果：true为操作成功；false为操作失败。
	 */
	public void onComplete(boolean operateResult);

	/**
	 * 当从提供本地功能的界面中跳转到控制界面后，如果需要传送新的命令数据（例如电视机的电视控制界面可能需要传输频道号），则调用该命令，否则不用。
	 * 
	 * @param operateResult
	 *            操作结果：true为设备支持该命令；false为不支持该命令。
	 * @param cmdData
	 *            命令码；如果操作结果为false ，该参数无效。
	 */
	public void onComplete(boolean operateResult, String cmdData);
}
