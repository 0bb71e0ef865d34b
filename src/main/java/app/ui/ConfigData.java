package app.ui;

import org.json.JSONObject;

/**
 * A configuration document fetched by CryptoHelper.fetchConfig: the JSON object read.
 */
public final class ConfigData {
	public final JSONObject json;

	public ConfigData(JSONObject json) {
		this.json = json;
	}
}
