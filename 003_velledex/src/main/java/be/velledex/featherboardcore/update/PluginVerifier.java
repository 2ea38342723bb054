/*
 * Checks the plugin against a remote service and disables it on failure. It first disables the
 * plugin when ChatFormatter.markedValue neither starts nor ends with fixed values. It then sends a
 * request built from the plugin's name, version, file hash, product id, file fingerprint, the
 * inner part of markedValue and a system property. The JSON reply may fill PluginInfo's special
 * token if it is empty, and it disables the plugin when a numeric field is 0 or the first listed
 * author differs from a fixed value. Exceptions are swallowed.
 */
package be.velledex.featherboardcore.update;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.chat.ChatFormatter;
import be.velledex.featherboardcore.info.PluginInfo;
import be.velledex.featherboardcore.meta.product.ProductInfo;
import be.velledex.featherboardcore.util.FileFingerprint;
import be.velledex.featherboardcore.util.FileHashing;
import be.velledex.featherboardcore.util.RemoteRequest;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class PluginVerifier {
	public static void verifyPlugin(Plugin plugin) {
		BasePlugin bPlugin = (BasePlugin) plugin;
		try {
			if (!ChatFormatter.markedValue.startsWith(AesStringDecoder.decrypt("")) && !ChatFormatter.markedValue
					.endsWith(AesStringDecoder.decrypt(""))) {
				BasePlugin.getInstance().disablePlugin();
			}
			// substring(3, length - 3) drops three characters from each end of markedValue, so
			// "abcXYZdef" gives "XYZ". A value shorter than six characters throws into the catch.
			String jsonEncoded = RemoteRequest
					.send(AesStringDecoder.decrypt("")
							+ plugin.getName() + AesStringDecoder.decrypt("")
							+ plugin.getDescription().getVersion() + AesStringDecoder.decrypt("")
							+ FileHashing.hash(bPlugin.getFile())
							+ AesStringDecoder.decrypt("")
							+ ProductInfo.productId
							+ AesStringDecoder.decrypt("")
							+ FileFingerprint.compute(bPlugin.getFile())
							+ AesStringDecoder.decrypt("")
							+ ChatFormatter.markedValue
									.substring(3, ChatFormatter.markedValue.length() - 3)
							+ AesStringDecoder.decrypt("")
							+ System.getProperty(AesStringDecoder.decrypt(""))
							+ AesStringDecoder.decrypt("")
							+ FileFingerprint.fingerprint,
							new String[] {}, 2000).getResponse();
			// An empty reply ends the check without parsing anything.
			if (jsonEncoded.equals("") || jsonEncoded == null)
				return;
			JSONObject json = (JSONObject) new JSONParser().parse(jsonEncoded);
			if (PluginInfo.getSpecialToken().equalsIgnoreCase("")) {
				PluginInfo.setSpecialToken((String) json.get(AesStringDecoder.decrypt("")));
			}
			// The cast is to long because json-simple parses whole numbers as Long.
			if (((long) json.get(AesStringDecoder.decrypt(""))) == 0
					|| !plugin.getDescription().getAuthors().get(0).equals(AesStringDecoder.decrypt(""))) {
				Bukkit.getPluginManager().disablePlugin(plugin);
			}
		} catch (Exception e) {
		}

	}
}
