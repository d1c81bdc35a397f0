/*
 * Holds the project's version string as a single constant.
 */
package com.velneria.vo.enums;

/**
 * 存储当前项目的版本号
 */
public final class EAWebServiceVersion {
	 public final static String CURVERSION="v1.2.1";
}
