package com.jh.game.sdk.data;

/**
 * Mutable role data in public fields, handed back through ExtraCallBack after a successful report.
 */
public class UserExtraObject {
	public int		zoneid, rolelevel, vip, type;
	public String	zonename, roleid, rolename;
}
