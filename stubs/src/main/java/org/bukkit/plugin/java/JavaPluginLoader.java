// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPluginLoader): only the members the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/** Loads plug-ins from a jar or a class folder (with plugin.yml at its root) and turns them on and off. */
public class JavaPluginLoader implements PluginLoader {
	static final ThreadLocal<Pending> PENDING = new ThreadLocal<>();
	private final Server server;

	static final class Pending {
		JavaPluginLoader loader; Server server; PluginDescriptionFile description; File dataFolder, file; ClassLoader classLoader;
	}

	public JavaPluginLoader(Server server) { this.server = server; }

	/** A plug-in's class loader, which also finds the classes of the other loaded plug-ins (its dependencies). */
	static final class PluginClassLoader extends URLClassLoader {
		static final List<PluginClassLoader> ALL = new java.util.concurrent.CopyOnWriteArrayList<>();

		PluginClassLoader(URL url, ClassLoader parent) { super(new URL[] { url }, parent); ALL.add(this); }

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return own(name);
			} catch (ClassNotFoundException e) {
				for (PluginClassLoader other : ALL)
					if (other != this) try { return other.own(name); } catch (ClassNotFoundException x) { /* next */ }
				throw e;
			}
		}

		Class<?> own(String name) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				return c != null ? c : super.findClass(name);
			}
		}

		@Override
		public void close() throws IOException { ALL.remove(this); super.close(); }
	}

	public static PluginDescriptionFile readDescription(File jarOrDir) throws IOException {
		if (jarOrDir.isDirectory()) {
			try (InputStream in = new FileInputStream(new File(jarOrDir, "plugin.yml"))) { return new PluginDescriptionFile(in); }
		}
		try (JarFile jar = new JarFile(jarOrDir)) {
			ZipEntry e = jar.getEntry("plugin.yml");
			if (e == null) throw new IOException("No plugin.yml in " + jarOrDir);
			try (InputStream in = jar.getInputStream(e)) { return new PluginDescriptionFile(in); }
		}
	}

	/** Loads (constructs, does not enable) the plug-in in jarOrDir; its data folder is pluginsDir/name. */
	public JavaPlugin load(File jarOrDir, File pluginsDir) throws Exception {
		PluginDescriptionFile d = readDescription(jarOrDir);
		URLClassLoader cl = new PluginClassLoader(jarOrDir.toURI().toURL(), getClass().getClassLoader());
		JavaPlugin p = create(cl, d, new File(pluginsDir, d.getName()), jarOrDir);
		for (Map.Entry<String, Map<String, Object>> e : d.getCommands().entrySet()) {
			PluginCommand c = new PluginCommand(e.getKey(), p);
			Map<String, Object> m = e.getValue();
			if (m.get("description") != null) c.setDescription(m.get("description").toString());
			if (m.get("usage") != null) c.setUsage(m.get("usage").toString());
			if (m.get("permission") != null) c.setPermission(m.get("permission").toString());
			if (m.get("permission-message") != null) c.setPermissionMessage(m.get("permission-message").toString());
			List<String> aliases = new ArrayList<>();
			Object a = m.get("aliases");
			if (a instanceof List) for (Object x : (List<?>) a) aliases.add(x.toString().toLowerCase());
			else if (a != null) aliases.add(a.toString().toLowerCase());
			c.setAliases(aliases);
			p.commands.put(e.getKey().toLowerCase(), c);
		}
		return p;
	}

	/** Creates a stand-in plug-in from a class already on the server's class path. */
	public JavaPlugin loadStandIn(String name, String version, String className, File dataFolder) throws Exception {
		ClassLoader cl = getClass().getClassLoader();
		return create(cl, new PluginDescriptionFile(name, version, className), dataFolder, null);
	}

	private JavaPlugin create(ClassLoader cl, PluginDescriptionFile d, File dataFolder, File file) throws Exception {
		Pending p = new Pending();
		p.loader = this; p.server = server; p.description = d; p.dataFolder = dataFolder; p.file = file; p.classLoader = cl;
		PENDING.set(p);
		try {
			Class<? extends JavaPlugin> c = Class.forName(d.getMain(), true, cl).asSubclass(JavaPlugin.class);
			JavaPlugin plugin = c.getDeclaredConstructor().newInstance();
			if (plugin.getDescription() == null) plugin.init(this, server, d, dataFolder, file, cl);
			return plugin;
		} finally {
			PENDING.remove();
		}
	}

	public List<PluginCommand> getCommands(Plugin p) {
		return p instanceof JavaPlugin ? new ArrayList<>(((JavaPlugin) p).commands.values()) : new ArrayList<PluginCommand>();
	}

	public void enablePlugin(Plugin p) {
		// This stub only sets the flag and runs onEnable, while Bukkit's loader also logs the
		// enabling, catches errors from onEnable, calls a PluginEnableEvent and rejects plug-ins
		// it does not own.
		if (p instanceof JavaPlugin) ((JavaPlugin) p).setEnabled(true);
	}

	public void disablePlugin(Plugin p) {
		// Likewise, this stub raises no disable event and writes no log, and the class loader
		// stays open until close is called.
		if (p instanceof JavaPlugin) ((JavaPlugin) p).setEnabled(false);
	}

	/** Closes the class loader of a plug-in loaded from a file. */
	public void close(Plugin p) {
		if (p instanceof JavaPlugin && ((JavaPlugin) p).getFile() != null && ((JavaPlugin) p).getClassLoader() instanceof URLClassLoader)
			try { ((URLClassLoader) ((JavaPlugin) p).getClassLoader()).close(); } catch (IOException e) { /* ignore */ }
	}
}
