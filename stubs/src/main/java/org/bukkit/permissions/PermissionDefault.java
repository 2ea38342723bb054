// Stand-in for the Bukkit API (org.bukkit.permissions.PermissionDefault): only the members the plug-in calls.
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op) {
		return this == TRUE || (this == OP && op) || (this == NOT_OP && !op);
	}

	/** Reads a plugin.yml default: true, false, op, not op (and their usual spellings); null if unknown. */
	public static PermissionDefault getByName(String n) {
		String s = n.toLowerCase(java.util.Locale.ENGLISH).replaceAll("[^a-z!]", "");
		switch (s) {
		case "true": case "t": case "yes": return TRUE;
		case "false": case "f": case "no": return FALSE;
		case "op": case "isop": case "operator": case "admin": return OP;
		case "notop": case "!op": case "notoperator": case "!operator": return NOT_OP;
		default: return null;
		}
	}
}
