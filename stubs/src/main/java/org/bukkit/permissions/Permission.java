// Stand-in for the Bukkit API (org.bukkit.permissions.Permission): only the members the plug-in calls.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Permission {
	public static final PermissionDefault DEFAULT_PERMISSION = PermissionDefault.OP;
	private final String name;
	private String description;
	private PermissionDefault def;
	private final Map<String, Boolean> children = new LinkedHashMap<>();

	public Permission(String name) { this(name, null, null); }
	public Permission(String name, String description) { this(name, description, null); }
	public Permission(String name, PermissionDefault d) { this(name, null, d); }
	public Permission(String name, String description, PermissionDefault d) {
		this.name = name;
		this.description = description == null ? "" : description;
		this.def = d == null ? DEFAULT_PERMISSION : d;
	}
	public String getName() { return name; }
	public String getDescription() { return description; }
	public PermissionDefault getDefault() { return def; }
	/**
	 * A null default falls back to OP in this stub, while Bukkit's setDefault rejects null with an
	 * IllegalArgumentException.
	 */
	public void setDefault(PermissionDefault d) { def = d == null ? DEFAULT_PERMISSION : d; }
	public void setDescription(String d) { description = d == null ? "" : d; }
	/** Child permissions granted (true) or denied (false) along with this one. */
	public Map<String, Boolean> getChildren() { return children; }
}
