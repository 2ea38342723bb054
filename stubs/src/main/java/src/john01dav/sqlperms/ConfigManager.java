// Stand-in for SQLPerms's API (src.john01dav.sqlperms.ConfigManager): only the members the placeholders call; data from plugins/SQLPerms/data.yml.
package src.john01dav.sqlperms;

public class ConfigManager {
	private final PermissionsConfigurationManager permissions;

	ConfigManager(PermissionsConfigurationManager permissions) {
		this.permissions = permissions;
	}

	public PermissionsConfigurationManager getPermissionsConfigurationManager() {
		return permissions;
	}
}
