// Stand-in for the Bukkit API (org.bukkit.configuration.MemorySection): only the members the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.file.FileConfiguration;

/** A section of a configuration tree; paths use '.' to reach nested sections. */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection parent;
	private final String name, path;

	/** A root section. */
	protected MemorySection() { parent = null; name = ""; path = ""; }

	protected MemorySection(MemorySection parent, String name) {
		this.parent = parent; this.name = name;
		this.path = parent.path.isEmpty() ? name : parent.path + "." + name;
	}

	protected MemorySection root() { return parent == null ? this : parent.root(); }

	/** Defaults of the root configuration, if any. */
	protected Configuration rootDefaults() {
		MemorySection r = root();
		return r instanceof FileConfiguration ? ((FileConfiguration) r).getDefaults() : null;
	}

	private boolean copyDefaults() {
		MemorySection r = root();
		return r instanceof FileConfiguration && ((FileConfiguration) r).options().copyDefaults();
	}

	private String full(String p) { return path.isEmpty() ? p : path + "." + p; }

	protected Object getDefault(String p) {
		Configuration d = rootDefaults();
		return d == null ? null : d.get(full(p));
	}

	private ConfigurationSection defaultSection() {
		Configuration d = rootDefaults();
		if (d == null) return null;
		if (path.isEmpty()) return d;
		return d.isConfigurationSection(path) ? d.getConfigurationSection(path) : null;
	}

	public Object get(String p) { return get(p, getDefault(p)); }

	public Object get(String p, Object d) {
		if (p.isEmpty()) return this;
		MemorySection s = this;
		// The separator is always '.' here, while Bukkit takes it from the root configuration's
		// options, so a configuration set to another separator splits paths differently.
		String[] parts = p.split("\\.", -1);
		for (int i = 0; i < parts.length - 1; i++) {
			Object o = s.map.get(parts[i]);
			if (!(o instanceof MemorySection)) return d;
			s = (MemorySection) o;
		}
		Object v = s.map.get(parts[parts.length - 1]);
		return v == null ? d : v;
	}

	public void set(String p, Object v) {
		MemorySection s = this;
		String[] parts = p.split("\\.", -1);
		for (int i = 0; i < parts.length - 1; i++) {
			Object o = s.map.get(parts[i]);
			if (!(o instanceof MemorySection)) {
				if (v == null) return;
				o = new MemorySection(s, parts[i]);
				s.map.put(parts[i], o);
			}
			s = (MemorySection) o;
		}
		String key = parts[parts.length - 1];
		if (v == null) s.map.remove(key); else s.map.put(key, v);
	}

	public ConfigurationSection createSection(String p) {
		MemorySection s = this;
		String[] parts = p.split("\\.", -1);
		for (String part : parts) {
			Object o = s.map.get(part);
			if (!(o instanceof MemorySection)) {
				o = new MemorySection(s, part);
				s.map.put(part, o);
			}
			s = (MemorySection) o;
		}
		return s;
	}

	/** Creates the section at p filled from the map (nested maps become sections). */
	public ConfigurationSection createSection(String p, Map<?, ?> values) {
		ConfigurationSection s = createSection(p);
		for (Map.Entry<?, ?> e : values.entrySet()) {
			if (e.getValue() instanceof Map) ((MemorySection) s).createSection(e.getKey().toString(), (Map<?, ?>) e.getValue());
			else s.set(e.getKey().toString(), e.getValue());
		}
		return s;
	}

	public boolean contains(String p) { return get(p) != null; }
	public boolean isSet(String p) { return copyDefaults() ? contains(p) : get(p, null) != null; }
	public boolean isConfigurationSection(String p) { return get(p) instanceof ConfigurationSection; }
	public boolean isList(String p) { return get(p) instanceof List; }
	public boolean isString(String p) { return get(p) instanceof String; }
	public boolean isInt(String p) { return get(p) instanceof Integer; }
	public boolean isBoolean(String p) { return get(p) instanceof Boolean; }

	public String getString(String p) {
		Object d = getDefault(p);
		return getString(p, d == null ? null : d.toString());
	}

	public String getString(String p, String d) {
		Object v = get(p, d);
		// A value that is a section gives the default here; Bukkit returns the section's toString
		// text instead.
		return v == null || v instanceof ConfigurationSection ? d : v.toString();
	}

	private Number num(String p) {
		Object v = get(p);
		return v instanceof Number ? (Number) v : null;
	}

	private Number numOr(String p, Object d) {
		Object v = get(p, d);
		return v instanceof Number ? (Number) v : null;
	}

	public int getInt(String p) { Number n = num(p); return n == null ? 0 : n.intValue(); }
	public int getInt(String p, int d) { Number n = numOr(p, d); return n == null ? d : n.intValue(); }
	public long getLong(String p) { Number n = num(p); return n == null ? 0 : n.longValue(); }
	public double getDouble(String p) { Number n = num(p); return n == null ? 0 : n.doubleValue(); }
	public double getDouble(String p, double d) { Number n = numOr(p, d); return n == null ? d : n.doubleValue(); }
	public boolean getBoolean(String p) { Object v = get(p); return v instanceof Boolean && (Boolean) v; }
	public boolean getBoolean(String p, boolean d) { Object v = get(p, d); return v instanceof Boolean ? (Boolean) v : d; }

	public List<?> getList(String p) {
		Object v = get(p);
		return v instanceof List ? (List<?>) v : null;
	}

	public List<String> getStringList(String p) {
		List<String> out = new ArrayList<>();
		List<?> l = getList(p);
		if (l != null)
			for (Object o : l) if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) out.add(String.valueOf(o));
		return out;
	}

	public List<Integer> getIntegerList(String p) {
		List<Integer> out = new ArrayList<>();
		List<?> l = getList(p);
		if (l != null)
			for (Object o : l) {
				if (o instanceof Number) out.add(((Number) o).intValue());
				else if (o instanceof Character) out.add((int) (Character) o);
				else if (o instanceof String) try { out.add(Integer.valueOf(((String) o).trim())); } catch (NumberFormatException e) { /* skip */ }
			}
		return out;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> out = new LinkedHashSet<>();
		ConfigurationSection d = copyDefaults() ? defaultSection() : null;
		if (d != null) out.addAll(d.getKeys(deep));
		keys(this, "", deep, out);
		return out;
	}

	private static void keys(MemorySection s, String prefix, boolean deep, Set<String> out) {
		for (Map.Entry<String, Object> e : s.map.entrySet()) {
			out.add(prefix + e.getKey());
			if (deep && e.getValue() instanceof MemorySection) keys((MemorySection) e.getValue(), prefix + e.getKey() + ".", true, out);
		}
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> out = new LinkedHashMap<>();
		ConfigurationSection d = copyDefaults() ? defaultSection() : null;
		if (d != null) out.putAll(d.getValues(deep));
		values(this, "", deep, out);
		return out;
	}

	private static void values(MemorySection s, String prefix, boolean deep, Map<String, Object> out) {
		for (Map.Entry<String, Object> e : s.map.entrySet()) {
			out.put(prefix + e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof MemorySection) values((MemorySection) e.getValue(), prefix + e.getKey() + ".", true, out);
		}
	}

	public ConfigurationSection getConfigurationSection(String p) {
		Object v = get(p, null);
		if (v != null) return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
		return get(p) instanceof ConfigurationSection ? createSection(p) : null;
	}

	public String getName() { return name; }
	public String getCurrentPath() { return path; }
	public ConfigurationSection getParent() { return parent; }

	public void addDefault(String p, Object v) {
		MemorySection r = root();
		// Only a FileConfiguration root can hold defaults in this stub, and it creates a
		// YamlConfiguration for them; Bukkit accepts any Configuration root, a plain
		// MemoryConfiguration included, and passes the call to that root.
		if (!(r instanceof FileConfiguration)) throw new IllegalStateException("No root configuration to hold defaults");
		FileConfiguration f = (FileConfiguration) r;
		if (f.getDefaults() == null) f.setDefaults(new org.bukkit.configuration.file.YamlConfiguration());
		f.getDefaults().set(full(p), v);
	}

	/**
	 * Bukkit prints the path and the root's class name, not the section's contents as this does.
	 */
	@Override public String toString() { return getClass().getSimpleName() + "[path='" + path + "', " + map + "]"; }
}
