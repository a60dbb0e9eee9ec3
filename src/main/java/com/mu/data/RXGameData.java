/*
 * Turns a JSON string of player and role details into an RXGameData whose public fields the caller
 * then reads. ParseGameData starts from the field defaults and copies each value whose key is
 * present, reading it as an int, long or string to match the field. It returns one object in every
 * case, so the caller cannot tell a failed parse from a sparse one.
 */
package com.mu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏数据. 
 */
public class RXGameData {

	public int dataType = 0;		// 0:登陆 1:更新等级

	public String userID = "";		// 平台UID
	public String roleID = "";
	public String roleName = "";
	public String roleLevel = "";

	public int serverID = 0;
	public String serverName = "";
	public int moneyNum = 0;		// 虚拟币
	public int vipLevel = 0;
	public int vipExp = 0;

	public String gangName = "";
	/**
	 * The guild ID and level default to the string "0", not empty, so a role with no guild data
	 * still reads as zero.
	 */
	public String gangID = "0";
	public String gangLevel = "0";		// 公会等级
	public String gangLeaderName = "";

	public int rolePower = 0;

	public int professionID = 0;
	public String profession = ""; // 职业
	public String professionRoleName = ""; // 职业名称

	public String gender = "1";			// - 性别(1:male 2:female)
	public String friendList = "";		// 平台好友ID列表，以逗号分隔
	/**
	 * Both times are longs filled with getLong, so millisecond timestamps beyond the int range are
	 * kept whole.
	 */
	public long createRoleTime = 0;			// 创建角色时间, 毫秒
	public long updateRoleTime = 0;			// 更新时间, 毫秒

	public String remainder = "0";				// 余额
	public String loginTime = "0";						// 	上次登陆时间


	/**
	 * 解析游戏数据
	 */
	public static RXGameData ParseGameData(String json) {
		// The object is built before parsing so that defaults survive for every absent key and the
		// method can still return it if parsing fails.
		RXGameData data = new RXGameData();
		try {
			// A malformed string throws here before any field is set, so the result then holds
			// only defaults.
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("dataType")) {
				data.dataType = jsonObject.getInt("dataType");
			}
			if (jsonObject.has("userID")) {
				data.userID = jsonObject.getString("userID");
			}
			if (jsonObject.has("roleID")) {
				data.roleID = jsonObject.getString("roleID");
			}
			if (jsonObject.has("roleName")) {
				data.roleName = jsonObject.getString("roleName");
			}
			if (jsonObject.has("roleLevel")) {
				data.roleLevel = jsonObject.getString("roleLevel");
			}

			if (jsonObject.has("serverID")) {
				data.serverID = jsonObject.getInt("serverID");
			}
			if (jsonObject.has("serverName")) {
				data.serverName = jsonObject.getString("serverName");
			}
			// The virtual currency count comes from the key monyNum, not moneyNum, so JSON sent
			// with moneyNum leaves this field at 0.
			if (jsonObject.has("monyNum")) {
				data.moneyNum = jsonObject.getInt("monyNum");
			}
			if (jsonObject.has("vipLevel")) {
				data.vipLevel = jsonObject.getInt("vipLevel");
			}
			if (jsonObject.has("vipExp")) {
				data.vipExp = jsonObject.getInt("vipExp");
			}
			if (jsonObject.has("createRoleTime")) {
				data.createRoleTime = jsonObject.getLong("createRoleTime");
			}
			if (jsonObject.has("updateRoleTime")) {
				data.updateRoleTime = jsonObject.getLong("updateRoleTime");
			}

			if (jsonObject.has("gangLevel")) {
				data.gangLevel = jsonObject.getString("gangLevel");
			}
			if (jsonObject.has("gangID")) {
				data.gangID = jsonObject.getString("gangID");
			}
			if (jsonObject.has("gangName")) {
				data.gangName = jsonObject.getString("gangName");
			}
			if (jsonObject.has("gangLeaderName")) {
				data.gangLeaderName = jsonObject.getString("gangLeaderName");
			}
			if (jsonObject.has("rolePower")) {
				data.rolePower = jsonObject.getInt("rolePower");
			}
			if (jsonObject.has("professionID")) {
				data.professionID = jsonObject.getInt("professionID");
			}
			if (jsonObject.has("profession")) {
				data.profession = jsonObject.getString("profession");
			}
			if (jsonObject.has("professionRoleName")) {
				data.professionRoleName = jsonObject.getString("professionRoleName");
			}
			if (jsonObject.has("gender")) {
				data.gender = jsonObject.getString("gender");
			}
			if (jsonObject.has("friendList")) {
				data.friendList = jsonObject.getString("friendList");
			}
			if (jsonObject.has("remainder")) {
				data.remainder = jsonObject.getString("remainder");
			}
			if (jsonObject.has("loginTime")) {
				data.loginTime = jsonObject.getString("loginTime");
			}

		} catch (JSONException e) {
			// Fields set before the failing key keep their parsed values and the rest keep
			// defaults; no error reaches the caller.
			e.printStackTrace();
		}

		return data;
	}
}
