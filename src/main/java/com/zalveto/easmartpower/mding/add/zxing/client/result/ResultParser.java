package com.zalveto.easmartpower.mding.add.zxing.client.result;

/**
 * 扫描结果解析器的基类：各解析器以静态 parse(Result) 把原始结果转成具体的结果类型
 */
public abstract class ResultParser {
}
