package be.velledex.featherboardcore.geo;

import be.velledex.featherboardcore.geoip.data.CodeName;
import be.velledex.featherboardcore.geoip.data.GeoLocation;
import be.velledex.featherboardcore.geoip.updater.GeoSettings;

import com.maxmind.geoip.Country;
import com.maxmind.geoip.Location;
import com.maxmind.geoip.LookupService;

import java.io.File;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Looks up addresses in the GeoIP databases (city, country and IPv6 country) that are present
 */
public class GeoIpService {
	private LookupService city = null;
	private LookupService country = null;
	private LookupService ipv6 = null;

	public GeoIpService(GeoSettings settings) throws IOException {
		city = open(settings.getCityDatabase());
		country = open(settings.getCountryDatabase());
		ipv6 = open(settings.getIpv6Database());
	}

	private static LookupService open(String path) throws IOException {
		return new File(path).exists() ? new LookupService(path, LookupService.GEOIP_MEMORY_CACHE) : null;
	}

	/**
	 * Country of an address, or null when no database knows it
	 */
	public CodeName getCountry(InetAddress address) {
		if (address instanceof Inet6Address ? ipv6 == null : country == null) {
			Location location = city == null ? null : city.getLocation(address);
			return location == null ? null : new CodeName(location.countryCode, location.countryName);
		}
		Country result = address instanceof Inet6Address ? ipv6.getCountryV6(address) : country.getCountry(address);
		return new CodeName(result.getCode(), result.getName());
	}

	/**
	 * Location of an address in the city database, or null
	 */
	public GeoLocation getLocation(InetAddress address) {
		Location location = city == null ? null : city.getLocation(address);
		return location == null ? null : new GeoLocation(location.city);
	}
}
