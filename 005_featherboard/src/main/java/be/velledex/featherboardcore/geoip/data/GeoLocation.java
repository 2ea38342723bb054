package be.velledex.featherboardcore.geoip.data;

/**
 * Location found for an address
 */
public class GeoLocation {
	public String city;

	public GeoLocation(String city) {
		this.city = city;
	}
}
