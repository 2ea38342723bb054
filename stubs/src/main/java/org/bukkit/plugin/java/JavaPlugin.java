// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): only the members the plug-in calls.
package org.bukkit.plugin.java;

import com.avaje.ebean.EbeanServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginBase;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginLogger;

public abstract class JavaPlugin extends PluginBase {
	private JavaPluginLoader loader;
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder, file, configFile;
	private ClassLoader classLoader;
	private Logger logger;
	private FileConfiguration config;
	private boolean enabled, naggable = true;
	final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	public JavaPlugin() {
		// Without a pending load on this thread, the fields stay null until the loader calls init;
		// Bukkit's constructor instead throws IllegalStateException for a class its plug-in class
		// loader did not load.
		JavaPluginLoader.Pending p = JavaPluginLoader.PENDING.get();
		if (p != null) init(p.loader, p.server, p.description, p.dataFolder, p.file, p.classLoader);
	}

	final void init(JavaPluginLoader loader, Server server, PluginDescriptionFile d, File dataFolder, File file, ClassLoader cl) {
		this.loader = loader; this.server = server; this.description = d; this.dataFolder = dataFolder; this.file = file;
		this.classLoader = cl; this.configFile = new File(dataFolder, "config.yml");
		this.logger = new PluginLogger(this);
	}

	public final File getDataFolder() { return dataFolder; }
	public final PluginDescriptionFile getDescription() { return description; }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public InputStream getResource(String f) {
		try {
			URL url = classLoader instanceof URLClassLoader && file != null ? ((URLClassLoader) classLoader).findResource(f) : getClass().getClassLoader().getResource(f);
			if (url == null) return null;
			URLConnection c = url.openConnection();
			c.setUseCaches(false);
			return c.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) saveResource("config.yml", false);
	}

	public void saveResource(String path, boolean replace) {
		if (path == null || path.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
		path = path.replace('\\', '/');
		InputStream in = getResource(path);
		if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found in " + file);
		File out = new File(dataFolder, path);
		try {
			if (out.exists() && !replace) {
				logger.log(Level.WARNING, "Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
				return;
			}
			out.getParentFile().mkdirs();
			try (InputStream i = in; OutputStream o = new FileOutputStream(out)) {
				byte[] b = new byte[4096];
				for (int n; (n = i.read(b)) > 0;) o.write(b, 0, n);
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
		}
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		InputStream in = getResource("config.yml");
		if (in != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
	}

	public final PluginLoader getPluginLoader() { return loader; }
	public final Server getServer() { return server; }
	public final boolean isEnabled() { return enabled; }
	protected File getFile() { return file; }
	protected final ClassLoader getClassLoader() { return classLoader; }

	protected final void setEnabled(boolean b) {
		if (enabled == b) return;
		enabled = b;
		if (b) onEnable(); else onDisable();
	}

	/** The command of this name or alias declared in this plug-in's plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		String n = name.toLowerCase(java.util.Locale.ENGLISH);
		if (n.startsWith(description.getName().toLowerCase(java.util.Locale.ENGLISH) + ":")) n = n.substring(n.indexOf(':') + 1);
		PluginCommand c = commands.get(n);
		if (c != null) return c;
		for (PluginCommand pc : commands.values()) for (String a : pc.getAliases()) if (a.equalsIgnoreCase(n)) return pc;
		return null;
	}

	public void onLoad() {}
	public void onDisable() {}
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
	public final boolean isNaggable() { return naggable; }
	public final void setNaggable(boolean b) { naggable = b; }
	public Logger getLogger() { return logger; }
	/** No database in the stand-in server. */
	public EbeanServer getDatabase() { return null; }
	public List<Class<?>> getDatabaseClasses() { return new ArrayList<>(); }
	protected void installDDL() {}
	protected void removeDDL() {}

	public static <T extends JavaPlugin> T getPlugin(Class<T> c) {
		// This stub first looks for a loaded plug-in of exactly this class, while Bukkit goes
		// straight to getProvidingPlugin.
		for (Plugin p : Bukkit.getPluginManager().getPlugins()) if (p.getClass() == c) return c.cast(p);
		JavaPlugin p = getProvidingPlugin(c);
		if (!c.isInstance(p)) throw new IllegalArgumentException(c + " is not provided by " + p.getClass());
		return c.cast(p);
	}

	/** The plug-in whose class loader, or whose jar/folder, holds class c. */
	public static JavaPlugin getProvidingPlugin(Class<?> c) {
		// Bukkit requires the class to come from a plug-in class loader and throws otherwise; this
		// stub also accepts a matching jar or folder location, or an exact plug-in class.
		URL where = c.getProtectionDomain().getCodeSource() == null ? null : c.getProtectionDomain().getCodeSource().getLocation();
		for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
			if (!(p instanceof JavaPlugin)) continue;
			JavaPlugin jp = (JavaPlugin) p;
			if (jp.classLoader == c.getClassLoader() && jp.file != null) return jp;
			try {
				if (where != null && jp.file != null && jp.file.toURI().toURL().sameFile(where)) return jp;
			} catch (IOException e) { /* next */ }
		}
		for (Plugin p : Bukkit.getPluginManager().getPlugins()) if (p.getClass() == c) return (JavaPlugin) p;
		throw new IllegalArgumentException(c + " is not provided by a plug-in");
	}
}
