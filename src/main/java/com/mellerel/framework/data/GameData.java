/*
 * Carries the player's account, server and role strings plus a free string map; the game passes it
 * along with pay, exit and lifecycle calls.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's account, server and role, plus free key/value data such as "gameName" and
 * "orderId".
 */
public class GameData {
	/**
	 * Fields start as "" so unset values read as empty, but the setters store null as given.
	 */
	private String accountId = "";
	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	private String roleLevel = "";
	private Map<String, String> data = new HashMap<String, String>();

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getData(String key, String defaultValue) {
		String value = data.get(key);
		// A missing key and a key stored with null both give the default: after setData("orderId",
		// null), getData("orderId", "x") returns "x".
		return value == null ? defaultValue : value;
	}

	public void setData(String key, String value) {
		data.put(key, value);
	}
}
