// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration() {}

	private static Yaml yaml() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setIndent(2);
		o.setWidth(Integer.MAX_VALUE);
		LoaderOptions l = new LoaderOptions();
		l.setMaxAliasesForCollections(Integer.MAX_VALUE);
		return new Yaml(new SafeConstructor(l), new Representer(o), o, l);
	}

	@Override
	public void loadFromString(String s) throws InvalidConfigurationException {
		Object o;
		try {
			o = yaml().load(s);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException(e);
		}
		map.clear();
		if (o == null) return;
		if (!(o instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
		// Leading # comment lines are not read into options().header() in this stub, unlike
		// Bukkit's YamlConfiguration, which parses them as the header.
		fill(this, (Map<?, ?>) o);
	}

	private static void fill(ConfigurationSection s, Map<?, ?> m) {
		for (Map.Entry<?, ?> e : m.entrySet()) {
			String k = String.valueOf(e.getKey());
			if (e.getValue() instanceof Map) fill(s.createSection(k), (Map<?, ?>) e.getValue());
			else s.set(k, e.getValue());
		}
	}

	@Override
	public String saveToString() {
		StringBuilder out = new StringBuilder();
		if (options().header() != null)
			for (String line : options().header().split("\n")) out.append("# ").append(line).append('\n');
		Map<String, Object> m = plain(this);
		if (!m.isEmpty()) out.append(yaml().dump(m));
		return out.toString();
	}

	private static Map<String, Object> plain(ConfigurationSection s) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : s.getValues(false).entrySet())
			m.put(e.getKey(), e.getValue() instanceof ConfigurationSection ? plain((ConfigurationSection) e.getValue()) : e.getValue());
		return m;
	}

	public static YamlConfiguration loadConfiguration(File f) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(f);
		} catch (java.io.FileNotFoundException e) {
			/* empty */
		} catch (Exception e) {
			log("Cannot load " + f, e);
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(InputStream s) {
		return loadConfiguration(new InputStreamReader(s, StandardCharsets.UTF_8));
	}

	public static YamlConfiguration loadConfiguration(Reader r) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(r);
		} catch (Exception e) {
			log("Cannot load configuration from stream", e);
		}
		return c;
	}

	private static void log(String m, Exception e) {
		// Without a running server the error goes to System.err in this stub; Bukkit's
		// YamlConfiguration always logs it at SEVERE through Bukkit.getLogger().
		if (Bukkit.getServer() != null) Bukkit.getLogger().log(Level.SEVERE, m, e);
		else System.err.println(m + ": " + e);
	}

}
