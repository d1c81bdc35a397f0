package com.zalveto.commons;

import com.velneria.service.CommonService;

/**
 * 按方法名找到所属接口，调用服务器 SERVER_URL/接口名
 */
public class EACommonService extends CommonService {

	private static final String NAMESPACE = "http://service.easmartpower/";

	public EACommonService(String methodName, String jsonParam) {
		// The URL is SERVER_URL/<interface>, where the interface is looked up in
		// method2InterfaceMap by method name.
		super(NetWorkUtil.SERVER_URL + "/" + WebServiceDescription.method2InterfaceMap.get(methodName),
				NAMESPACE, methodName, jsonParam);
	}
}
