/*
 * Builds OutData results. A failure is an anonymous subclass whose real data holds only retflag
 * and retmsg. A success maps a source object onto a given OutData subclass.
 */
package com.calnotor.adapter.utils;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.io.OutData;

public final class ResultBuilder {

	public static OutData buildFailedData(String errFlag, String errMsg) {
		
		// A null errFlag defaults to "1".
		String retFlag = errFlag == null ? "1" : errFlag; 
		
		OutData out = new OutData() {
			private static final long serialVersionUID = 1L;

			@Override
			public JSONObject buildRealData() {
				JSONObject realData = new JSONObject();
				realData.put("retflag", getRetflag());
				realData.put("retmsg", getRetmsg());
				return realData;
			}		
		};
				
		out.setRetflag(retFlag);
		out.setRetmsg(errMsg);
		
		return out; 
	}

	public static OutData buildFailedData(String errMsg) {
		return buildFailedData(null, errMsg);
	}

	public static OutData buildSuccessData(Object data, Class<? extends OutData> outClazz, String returnCode) {
		// Fields are matched by JSON name; retflag is then set to returnCode and retmsg is
		// cleared.
		JSONObject originJson = (JSONObject)JSONObject.toJSON(data);
		OutData out = JSONObject.toJavaObject(originJson, outClazz);
		out.setRetflag(returnCode);
		out.setRetmsg("");
		return out;
	}
}
