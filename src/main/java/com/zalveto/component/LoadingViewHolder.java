package com.zalveto.component;

/**
 * 加载中视图的持有者
 */
public class LoadingViewHolder extends BaseViewHolder {
}
