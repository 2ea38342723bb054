/*
 * Checks the license once by sending the plugin name, version, two hashes of the plugin jar, build
 * id, unwrapped id, a system property and the stored checksum in one HTTP request. The JSON reply
 * then seeds the special token and can disable the plugin. Exceptions inside the try are
 * swallowed, so a failed request or a bad reply leaves the plugin running.
 */
package be.velledex.featherboardcore.licensing;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.build.BuildInfo;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.token.TokenStore;
import be.velledex.featherboardcore.verify.FileChecksum;
import be.velledex.featherboardcore.verify.FileHasher;
import be.velledex.featherboardcore.util.HttpRequest;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class LicenseVerifier {
	public static void verify(Plugin plugin) {
		BasePlugin br = (BasePlugin) plugin;
		try {
			if (!LanguageManager.wrappedId.startsWith(StringDecoder.decrypt("")) && !LanguageManager.wrappedId.endsWith(StringDecoder.decrypt(""))){
				BasePlugin.getInstance().disablePlugin();
			}
			// The wrapped id is sent without its three-character markers on each side
			String data = HttpRequest.send(
					StringDecoder.decrypt("") + plugin.getName()
					+ (StringDecoder.decrypt("") + plugin.getDescription().getVersion())
					+ (StringDecoder.decrypt("") + FileHasher.hash(br.getFile()))
					+ (StringDecoder.decrypt("") + BuildInfo.current.id)
					+ (StringDecoder.decrypt("") + FileChecksum.checksum(br.getFile()))
					+ (StringDecoder.decrypt("") + LanguageManager.wrappedId.substring(3, LanguageManager.wrappedId.length() - 3))
					+ (StringDecoder.decrypt("") + System.getProperty(StringDecoder.decrypt("")))
					+ (StringDecoder.decrypt("") + FileChecksum.storedValue), new String[0], 2000).getBody();
			if (!data.equals("") && data != null){
				JSONParser parser = new JSONParser();
				JSONObject object = (JSONObject) parser.parse(data);
				// A held token is kept; only an empty one is replaced from the reply.
				if (TokenStore.getSpecialToken().equalsIgnoreCase("")){
					TokenStore.setSpecialToken((String) object.get(StringDecoder.decrypt("")));
				}
				// A missing key or an empty author list throws and is swallowed, so only a status
				// of 0 or a mismatched first author disables the plugin.
				if (((long) object.get(StringDecoder.decrypt("")) == 0 || !((String) plugin.getDescription().getAuthors().get(0))
						.equals(StringDecoder.decrypt("")))){
					Bukkit.getPluginManager().disablePlugin(plugin);
				}
			}	
		}catch (Exception ex){
		}
	}
}
