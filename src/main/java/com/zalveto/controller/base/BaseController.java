package com.zalveto.controller.base;

/**
 * 数据控制器基类
 */
public abstract class BaseController {
}
