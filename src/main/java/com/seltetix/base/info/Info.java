/*
 * Request contract: supplies the URL and JSON params, parses the JSON response, and exposes status
 * code and message. CODE_SUCCESS "200" marks a successful reply.
 */
package com.seltetix.base.info;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Info {

	String CODE_SUCCESS = "200";
	String CODE_FAIL = "1";
	String CODE_TIMEOUT = "2";

	JSONObject requestResult();
	void setRequestResult(JSONObject jsonObject);
	JSONObject requestParams();

	void responseData(JSONObject jsonObject);

	void getFromDb(JSONArray jsonArray);
	String requestUrl();
	String getStatusMsg();
	void setStatusMsg(String statusMsg);
	String requestStatusCode();
	void setRequestStatusCode(String code);

}
