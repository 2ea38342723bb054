package be.velledex.featherboardcore.geoip.updater;

import be.velledex.featherboardcore.utils.ConsoleLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.zip.GZIPInputStream;

public class DatabaseUpdater {

	/**
	 * Update all databases
	 * 
	 * @param settings
	 *            Updater settings
	 * @throws MalformedURLException
	 *             When a download URL is invalid
	 */
	public static void update(GeoSettings settings) throws MalformedURLException {
		// A database is only downloaded when its configured path is the updater's own path. A
		// database set to any other path is left alone.
		if (settings.getCityDatabase().equals(settings.cityDatabasePath)) {
			File file = new File(settings.cityDatabasePath);
			// The parent directories must exist before download opens the output file.
			file.getParentFile().mkdirs();
			// This return ends the whole update, not just this database. The later databases are
			// skipped and no timestamp is saved.
			if (file.exists() && settings.isUpdaterDisabled()) {
				return;
			}
			ConsoleLogger.info("Downloading City database ...");
			URL url = new URL(settings.getCityDatabaseUrl());
			download(url, file, settings.getLastUpdated());
			ConsoleLogger.info(settings.cityDatabasePath + " updated");
		}
		if (settings.getCountryDatabase().equals(settings.countryDatabasePath)) {
			File file = new File(settings.countryDatabasePath);
			file.getParentFile().mkdirs();
			if (file.exists() && settings.isUpdaterDisabled()) {
				return;
			}
			ConsoleLogger.info("Downloading Country database ...");
			URL url = new URL(settings.getCountryDatabaseUrl());
			download(url, file, settings.getLastUpdated());
			ConsoleLogger.info(settings.countryDatabasePath + " updated");
		}
		if (settings.getIpv6Database().equals(settings.ipv6DatabasePath)) {
			File file = new File(settings.ipv6DatabasePath);
			file.getParentFile().mkdirs();
			if (file.exists() && settings.isUpdaterDisabled()) {
				return;
			}
			ConsoleLogger.info("Downloading IPV6 database ...");
			URL url = new URL(settings.getIpv6DatabaseUrl());
			download(url, file, settings.getLastUpdated());
			ConsoleLogger.info(settings.ipv6DatabasePath + " updated");
		}
		// The timestamp is saved whenever the updater is enabled, even if a download logged an
		// error.
		if (settings.isUpdaterDisabled()) {
			ConsoleLogger.info("Updater disabled.");
		} else {
			settings.setLastUpdated(new Date().getTime());
			settings.save();
		}
	}

	/**
	 * Download a file from the server
	 * 
	 * @param url
	 *            Url to download from
	 * @param file
	 *            File to save to
	 * @param lastUpdated
	 *            last updated date
	 */
	private static void download(URL url, File file, long lastUpdated) {

		HttpURLConnection con = null;
		BufferedOutputStream out = null;
		GZIPInputStream in = null;
		try {
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			// Both timeouts are 10000 ms, so a stalled server cannot hold the update indefinitely.
			con.setReadTimeout(10000);
			con.setConnectTimeout(10000);
			// The server can answer 304 Not Modified. The file is then not opened and the existing
			// copy stays as it is. A missing file is asked for whole.
			if (file.exists())
				con.setIfModifiedSince(lastUpdated);
			con.connect();
			// The output file is only opened and truncated on HTTP 200. Every other status leaves
			// the file on disk as it was.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] buffer = new byte[4096];
				int len;
				out = new BufferedOutputStream(new FileOutputStream(file));
				in = new GZIPInputStream(con.getInputStream());
				// The response body is gunzipped while it is copied, so the file on disk holds the
				// uncompressed data.
				while ((len = in.read(buffer, 0, buffer.length)) > -1) {
					out.write(buffer, 0, len);
				}
			} else if (con.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
			}
		} catch (IOException ex) {
			// Only the message is logged. Download failures never reach the caller.
			ConsoleLogger.info(ex.getMessage());
			// A file cut off midway is removed, so that the next update downloads it whole
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
				file.delete();
			}
		} finally {
			// Any of out, in or con can still be null here if an earlier step failed. The
			// NullPointerException catches absorb that case.
			try {
				out.close();
			} catch (IOException | NullPointerException ex) {
			}
			try {
				in.close();
			} catch (IOException | NullPointerException ex) {
			}
			try {
				con.disconnect();
			} catch (NullPointerException ex) {
			}
		}
	}
}
