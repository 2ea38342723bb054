// Stand-in for the Bukkit API (org.bukkit.permissions.Permissible): only the members the plug-in calls.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
	boolean hasPermission(String p);
	boolean hasPermission(Permission p);
	boolean isPermissionSet(String p);
}
