// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfiguration): only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private Configuration defaults;

	public void save(File f) throws IOException {
		if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) { w.write(saveToString()); }
	}

	public void save(String f) throws IOException { save(new File(f)); }

	public void load(File f) throws FileNotFoundException, IOException, InvalidConfigurationException {
		load(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8));
	}

	public void load(Reader r) throws IOException, InvalidConfigurationException {
		StringBuilder s = new StringBuilder();
		try (Reader in = r) {
			char[] b = new char[4096];
			for (int n; (n = in.read(b)) > 0;) s.append(b, 0, n);
		}
		loadFromString(s.toString());
	}

	public void load(String f) throws FileNotFoundException, IOException, InvalidConfigurationException { load(new File(f)); }

	public abstract void loadFromString(String s) throws InvalidConfigurationException;
	public abstract String saveToString();

	public FileConfigurationOptions options() { return options; }
	/**
	 * Null is stored as is in this stub, whereas Bukkit's MemoryConfiguration rejects null
	 * defaults with an IllegalArgumentException.
	 */
	public void setDefaults(Configuration d) { defaults = d; }
	public Configuration getDefaults() { return defaults; }
}
