/* Stand-in for the Renren SDK (its obfuscated name kept): a request's answer; a() is its JSON object. */
package com.renn.rennsdk;

import org.json.JSONObject;

public class m {

	final JSONObject object;

	m(JSONObject object) {
		this.object = object;
	}

	public JSONObject a() {
		return object;
	}
}
