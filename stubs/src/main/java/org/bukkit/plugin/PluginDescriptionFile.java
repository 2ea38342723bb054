// Stand-in for the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): only the members the plug-in calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
	private final String name, version, main;
	private String description, website, prefix;
	private final List<String> authors = new ArrayList<>(), depend = new ArrayList<>(), softDepend = new ArrayList<>();
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
	private final List<Permission> permissions = new ArrayList<>();
	private PermissionDefault permissionDefault = Permission.DEFAULT_PERMISSION;

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name.replace(' ', '_'); this.version = version; this.main = main;
	}

	/** Reads plugin.yml. */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Object o = new Yaml(new SafeConstructor(new LoaderOptions())).load(new InputStreamReader(in, StandardCharsets.UTF_8));
		if (!(o instanceof Map)) throw new IllegalArgumentException("plugin.yml is not a map");
		Map<?, ?> m = (Map<?, ?>) o;
		// A missing name or main gives an IllegalArgumentException in this stub, and a missing
		// version becomes the text "null"; Bukkit throws InvalidDescriptionException for a missing
		// name, main or version and also checks the name's characters.
		if (m.get("name") == null || m.get("main") == null) throw new IllegalArgumentException("plugin.yml needs name and main");
		name = m.get("name").toString().replace(' ', '_');
		version = String.valueOf(m.get("version"));
		main = m.get("main").toString();
		description = str(m.get("description"));
		website = str(m.get("website"));
		prefix = str(m.get("prefix"));
		if (m.get("author") != null) authors.add(m.get("author").toString());
		list(m.get("authors"), authors);
		list(m.get("depend"), depend);
		list(m.get("softdepend"), softDepend);
		if (m.get("default-permission") != null) permissionDefault = PermissionDefault.getByName(m.get("default-permission").toString());
		if (m.get("commands") instanceof Map)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) m.get("commands")).entrySet()) {
				Map<String, Object> c = new LinkedHashMap<>();
				if (e.getValue() instanceof Map) for (Map.Entry<?, ?> f : ((Map<?, ?>) e.getValue()).entrySet()) c.put(f.getKey().toString(), f.getValue());
				commands.put(e.getKey().toString(), c);
			}
		if (m.get("permissions") instanceof Map)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) m.get("permissions")).entrySet()) addPermission(e.getKey().toString(), e.getValue(), permissionDefault);
	}

	private void addPermission(String n, Object v, PermissionDefault parentDefault) {
		Map<?, ?> pm = v instanceof Map ? (Map<?, ?>) v : Collections.emptyMap();
		PermissionDefault d = pm.get("default") == null ? parentDefault : PermissionDefault.getByName(pm.get("default").toString());
		Permission p = new Permission(n, str(pm.get("description")), d);
		Object ch = pm.get("children");
		if (ch instanceof Map)
			for (Map.Entry<?, ?> c : ((Map<?, ?>) ch).entrySet()) {
				// A child value that is neither a map nor false counts as granted in this stub,
				// while Bukkit rejects child values other than booleans and maps.
				if (c.getValue() instanceof Map) {
					addPermission(c.getKey().toString(), c.getValue(), d);
					p.getChildren().put(c.getKey().toString(), true);
				} else p.getChildren().put(c.getKey().toString(), !Boolean.FALSE.equals(c.getValue()));
			}
		else if (ch instanceof List) for (Object c : (List<?>) ch) p.getChildren().put(c.toString(), true);
		permissions.add(p);
	}

	private static String str(Object o) { return o == null ? null : o.toString(); }

	private static void list(Object o, List<String> to) {
		if (o instanceof List) for (Object x : (List<?>) o) to.add(String.valueOf(x));
		else if (o != null) to.add(o.toString());
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
	public String getDescription() { return description; }
	public String getWebsite() { return website; }
	public String getFullName() { return name + " v" + version; }
	public String getPrefix() { return prefix; }
	public List<String> getAuthors() { return authors; }
	public List<String> getDepend() { return depend; }
	public List<String> getSoftDepend() { return softDepend; }
	public Map<String, Map<String, Object>> getCommands() { return commands; }
	public List<Permission> getPermissions() { return permissions; }
}
