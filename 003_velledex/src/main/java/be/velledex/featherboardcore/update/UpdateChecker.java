package be.velledex.featherboardcore.update;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.chat.ChatFormatter;
import be.velledex.featherboardcore.logging.ErrorLogger;
import be.velledex.featherboardcore.product.info.ProductInfo;
import be.velledex.featherboardcore.utils.FileFingerprint;
import be.velledex.featherboardcore.utils.FileHashing;
import be.velledex.featherboardcore.update.OnlinePlayers;
import be.velledex.featherboardcore.utils.RemoteRequest;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class UpdateChecker {

	public static void scheduleUpdateCheck(final Plugin plugin) {
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin,
				new Runnable() {
					public void run() {
						OnlinePlayers.refresh();
						BasePlugin pl = (BasePlugin) plugin;
						try {
							// Send the plugin details to the remote server and get the result
							String result = RemoteRequest
									.send(AesStringDecoder.decrypt("")
											+ plugin.getName()
											+ AesStringDecoder.decrypt("")
											+ plugin.getDescription().getVersion()
											+ AesStringDecoder.decrypt("")
											+ FileHashing.hash(pl.getFile())
											+ AesStringDecoder.decrypt("")
											+ ProductInfo.productId
											+ AesStringDecoder.decrypt("")
											+ FileFingerprint.fingerprint(pl.getFile())
											+ AesStringDecoder.decrypt("")
											+ ChatFormatter.prefix.substring(3, ChatFormatter.prefix.length()-3)
											+ AesStringDecoder.decrypt("")
											+ FileFingerprint.key, new String[] {},
											1000).read();
							if (result.equals("") || result == null)
								return;
							JSONParser parser = new JSONParser();
							JSONObject jsonObject = (JSONObject) parser
									.parse(result);
							// A zero status or a different author disables the plugin
							if ((Long) jsonObject
									.get(AesStringDecoder.decrypt(""))==0 || !plugin.getDescription().getAuthors().get(0).equals(AesStringDecoder.decrypt(""))) {
								String message = (String) jsonObject
										.get(AesStringDecoder.decrypt(""));
								if (!plugin.getDescription().getAuthors().get(0).equals(AesStringDecoder.decrypt(""))) {
									message = AesStringDecoder.decrypt("");
								}
								ErrorLogger
										.log(ChatFormatter
												.format(AesStringDecoder.decrypt(""))
												+ AesStringDecoder
														.decrypt("")
												+ message);
								Bukkit.getPluginManager().disablePlugin(plugin);
							} else {
								if ((Long) jsonObject
										.get(AesStringDecoder.decrypt("")) == 2 || !plugin.getDescription().getAuthors().get(0).equals(AesStringDecoder.decrypt(""))) {
									String message = (String) jsonObject
											.get(AesStringDecoder.decrypt(""));
									ErrorLogger
											.log(ChatFormatter
													.format(AesStringDecoder.decrypt(""))
													+ AesStringDecoder
															.decrypt("")
													+ message);
								}
							}
						} catch (NoSuchMethodError e) {
							while (true) {
								System.out
										.println(AesStringDecoder
												.decrypt(""));
							}
						} catch (NoSuchMethodException e) {
							while (true) {
								System.out
										.println(AesStringDecoder
												.decrypt(""));
							}
						} catch (Exception ex) {
						}
					}
				}, 0, 20 * 60 * 60);
	}
}
