/*
 * Immutable role details (zone, role, level, VIP, creation time) that the game hands to
 * SDK.UserGameInfo for reporting. Only the constructor sets the fields.
 */
package com.jh.game.sdk.data;

public class JHUserInfo {
	private int		zoneId, roleLevel, vip;
	private String	zoneName, roleId, roleName;
	private long	createRoleTimestamp;

	public JHUserInfo(int zoneId, String zoneName, String roleId, String roleName, int roleLevel, int vip, long createRoleTimestamp) {
		this.zoneId = zoneId;
		this.zoneName = zoneName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.vip = vip;
		this.createRoleTimestamp = createRoleTimestamp;
	}

	public int getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getVip() {
		return vip;
	}

	public long getCreateRoleTimestamp() {
		return createRoleTimestamp;
	}

	public String toString(JHUserInfo info) {
		return info.roleName + " lv" + info.roleLevel + " @" + info.zoneName;
	}
}
