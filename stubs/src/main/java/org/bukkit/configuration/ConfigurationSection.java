// Stand-in for the Bukkit API (org.bukkit.configuration.ConfigurationSection): only the members the plug-in calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
	Object get(String p);
	Object get(String p, Object d);
	void set(String p, Object v);
	boolean contains(String p);
	boolean isSet(String p);
	boolean isConfigurationSection(String p);
	boolean isList(String p);
	boolean isString(String p);
	boolean isInt(String p);
	boolean isBoolean(String p);
	String getString(String p);
	String getString(String p, String d);
	int getInt(String p);
	int getInt(String p, int d);
	long getLong(String p);
	double getDouble(String p);
	double getDouble(String p, double d);
	boolean getBoolean(String p);
	boolean getBoolean(String p, boolean d);
	List<?> getList(String p);
	List<String> getStringList(String p);
	List<Integer> getIntegerList(String p);
	Set<String> getKeys(boolean deep);
	Map<String, Object> getValues(boolean deep);
	ConfigurationSection getConfigurationSection(String p);
	ConfigurationSection createSection(String p);
	String getName();
	String getCurrentPath();
	ConfigurationSection getParent();
	void addDefault(String p, Object v);
}
