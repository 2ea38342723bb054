package be.velledex.featherboardcore.tools;

import be.velledex.featherboardcore.config.PluginConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Posts a text to the paste service set in config.yml (debug.paste-url)
 */
public class PasteUploader {

	/**
	 * Upload a text
	 * 
	 * @param contents
	 *            Text to paste
	 * @param poster
	 *            Name of the poster
	 * @return Id of the paste, empty when the service can't be reached
	 */
	public static String upload(String contents, String poster) {
		try {
			String address = PluginConfig.getConfig().getString("debug.paste-url");
			HttpURLConnection con = (HttpURLConnection) new URL(address + "?poster=" + URLEncoder.encode(poster, "UTF-8")).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream os = con.getOutputStream();
			os.write(contents.getBytes("UTF-8"));
			os.close();
			if (con.getResponseCode() != 200)
				return "";
			InputStream in = con.getInputStream();
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String id = scanner.hasNext() ? scanner.next().trim() : "";
			in.close();
			return id;
		} catch (Exception ex) {
			return "";
		}
	}
}
