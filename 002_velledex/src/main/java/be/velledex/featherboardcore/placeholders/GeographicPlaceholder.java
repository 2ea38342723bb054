/*
 * Resolves an online player's IP address to a country name, a two-letter country code or a city.
 * initialize builds GeoSettings from the plugin, runs the database updater, then creates the
 * GeoIpService. Each replacer checks that service first and returns "N/A" while it is null. The
 * three keys carry no group prefix, unlike the other groups' keys.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.geo.GeoIpService;
import be.velledex.featherboardcore.geoip.data.CodeName;
import be.velledex.featherboardcore.geoip.data.GeoLocation;
import be.velledex.featherboardcore.geoip.updater.DatabaseUpdater;
import be.velledex.featherboardcore.geoip.updater.GeoSettings;

import java.net.InetSocketAddress;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class GeographicPlaceholder extends Placeholder {

	/**
	 * Set only when initialize completes without an exception.
	 */
	private GeoIpService geoService = null;

	public GeographicPlaceholder(Plugin plugin) {
		super(plugin, "geographic");

		addPlaceholder("country", "Country based on IP", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				InetSocketAddress address = player.getAddress();
				if (geoService == null) {
					return "N/A";
				}
				// The country is returned only when a location record also exists; otherwise the
				// result is "".
				CodeName country = geoService.getCountry(address.getAddress());
				GeoLocation geoLocation = geoService.getLocation(address.getAddress());
				if (geoLocation == null) {
					return "";
				}

				return country.getName();
			}

		});

		addPlaceholder("countrycode", "2 letter country code based on IP", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				InetSocketAddress address = player.getAddress();
				if (geoService == null) {
					return "N/A";
				}
				CodeName country = geoService.getCountry(address.getAddress());
				GeoLocation geoLocation = geoService.getLocation(address.getAddress());
				if (geoLocation == null) {
					return "";
				}

				// Same checks as the country key, returning the code instead of the name.
				return country.getCode();
			}
		});

		addPlaceholder("city", "City based on IP", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				InetSocketAddress address = player.getAddress();
				if (geoService == null) {
					return "N/A";
				}

				GeoLocation geoLocation = geoService.getLocation(address.getAddress());
				if (geoLocation == null) {
					return "";
				}

				// A location without a city gives "".
				return geoLocation.city == null ? "" : geoLocation.city;
			}
		});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// On failure the service stays null and lookups report "N/A"
		try {
			final GeoSettings geoSettings = new GeoSettings(plugin);
			// The updater runs first, so the service is constructed only after update returns
			// without throwing.
			DatabaseUpdater.update(geoSettings);
			geoService = new GeoIpService(geoSettings);
		} catch (Exception e) {
		}
	}

}
