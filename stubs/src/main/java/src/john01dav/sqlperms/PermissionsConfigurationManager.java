// Stand-in for SQLPerms's API (src.john01dav.sqlperms.PermissionsConfigurationManager): only the members the placeholders call; data from plugins/SQLPerms/data.yml.
package src.john01dav.sqlperms;

import java.util.Map;

public class PermissionsConfigurationManager {
	private final Map<String, String> prefixes;

	PermissionsConfigurationManager(Map<String, String> prefixes) {
		this.prefixes = prefixes;
	}

	public String getPrefix(String rank) {
		String p = rank == null ? null : prefixes.get(rank);
		return p == null ? "" : p;
	}
}
