/*
 * Holds where the GeoIP database files live and how their updater behaves, read from
 * placeholders/geographic.yml through ConfigManager. The constructor loads that file and works out
 * default paths in a geoip folder of the data folder. Each getter reads the loaded config on every
 * call, so a key set in the file wins over the default.
 */
package be.velledex.featherboardcore.geoip.updater;

import be.velledex.featherboardcore.storage.ConfigManager;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * GeoIP database settings, kept in placeholders/geographic.yml
 */
public class GeoSettings {
	/**
	 * Paths of the databases the updater keeps (in the geoip folder of the data folder)
	 */
	public final String cityDatabasePath;
	public final String countryDatabasePath;
	public final String ipv6DatabasePath;
	private ConfigManager config = null;

	public GeoSettings(Plugin plugin) {
		config = new ConfigManager(plugin, "placeholders", "geographic");
		// The separator is appended so each default is this folder plus a file name, e.g. <data
		// folder>/geoip/GeoIP.dat.
		String folder = new File(plugin.getDataFolder(), "geoip").getPath() + File.separator;
		cityDatabasePath = folder + "GeoLiteCity.dat";
		countryDatabasePath = folder + "GeoIP.dat";
		ipv6DatabasePath = folder + "GeoIPv6.dat";
	}

	private YamlConfiguration getConfig() {
		return config.getConfig();
	}

	public String getCityDatabase() {
		return getConfig().getString("database.city", cityDatabasePath);
	}

	public String getCountryDatabase() {
		return getConfig().getString("database.country", countryDatabasePath);
	}

	public String getIpv6Database() {
		return getConfig().getString("database.ipv6", ipv6DatabasePath);
	}

	public String getCityDatabaseUrl() {
		return getConfig().getString("updater.city-url", "");
	}

	public String getCountryDatabaseUrl() {
		return getConfig().getString("updater.country-url", "");
	}

	public String getIpv6DatabaseUrl() {
		return getConfig().getString("updater.ipv6-url", "");
	}

	/**
	 * With no updater.disabled key the updater counts as disabled.
	 */
	public boolean isUpdaterDisabled() {
		return getConfig().getBoolean("updater.disabled", true);
	}

	/**
	 * Bukkit's getLong gives 0 when the key is absent, so a file that has never been updated reads
	 * as 0.
	 */
	public long getLastUpdated() {
		return getConfig().getLong("updater.last-updated");
	}

	/**
	 * Only the loaded config changes; call save to write it to the file.
	 */
	public void setLastUpdated(long lastUpdated) {
		getConfig().set("updater.last-updated", lastUpdated);
	}

	public void save() {
		config.save();
	}
}
