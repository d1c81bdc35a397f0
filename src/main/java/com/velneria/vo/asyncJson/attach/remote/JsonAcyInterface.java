package com.velneria.vo.asyncJson.attach.remote;

/**
 * EaBoxInfo中acy字段的数据类型(红外发码、学习等)
 */
public interface JsonAcyInterface {

}
