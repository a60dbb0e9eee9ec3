/*
 * Turns the game's JSON pay request into an RXPayData whose public fields the manager copies into
 * the SDK's pay parameters. Like RXGameData it starts from the field defaults and copies each key
 * that is present; a string that is no JSON object gives null.
 */
package com.mu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付数据.
 */
public class RXPayData {

	public String serverId = "";
	public String serverName = "";
	public String game_Role_Id = "";
	public String app_user_Name = "";
	public String roleLevel = "";
	public String app_Ext1 = "";		// 商店商品ID
	public String app_order_Id = "";
	public String product_Id = "";
	public String extToken = "";
	public String notify_Uri = "";

	public static RXPayData ParsePayData(String jsonData) {
		RXPayData data = new RXPayData();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String[] keys = {"serverId", "serverName", "game_Role_Id", "app_user_Name", "roleLevel",
					"app_Ext1", "app_order_Id", "product_Id", "extToken", "notify_Uri"};
			String[] values = new String[keys.length];
			for (int i = 0; i < keys.length; i++) {
				values[i] = jsonObject.has(keys[i]) ? jsonObject.getString(keys[i]) : "";
			}
			data.serverId = values[0];
			data.serverName = values[1];
			data.game_Role_Id = values[2];
			data.app_user_Name = values[3];
			data.roleLevel = values[4];
			data.app_Ext1 = values[5];
			data.app_order_Id = values[6];
			data.product_Id = values[7];
			data.extToken = values[8];
			data.notify_Uri = values[9];
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}
}
