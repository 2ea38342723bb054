/*
 * Repeats the license check on each scheduled run and reads the JSON reply. The report is the same
 * as the one-off check's, minus the system property. An accepted reply with status 2 only logs a
 * message with a text field from the reply; a status of 0 or a mismatched first author logs that
 * field and disables the plugin. The plugin passed in must be a BasePlugin, and it is kept in a
 * field so every run reports on the same jar.
 */
package be.velledex.featherboardcore.licensing;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.build.BuildInfo;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.verify.FileChecksum;
import be.velledex.featherboardcore.verify.FileHasher;
import be.velledex.featherboardcore.verify.PluginVerifier;
import be.velledex.featherboardcore.util.HttpRequest;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

final class UpdateTask implements Runnable {
    final Plugin plugin;

    UpdateTask(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Called on each run before the request and outside the try, so anything it throws escapes
        // run.
        PluginVerifier.removeUrlStreamHandlerFactory();
        BasePlugin br = (BasePlugin) plugin;
        try {
            String file = FileHasher.hash(br.getFile());
            String data = HttpRequest
                    .send(StringLookup.lookup("") + plugin.getName()
                            + (StringLookup.lookup("") + plugin.getDescription().getVersion())
                            + (StringLookup.lookup("") + file)
                            + (StringLookup.lookup("") + BuildInfo.current.id)
                            + (StringLookup.lookup("") + FileChecksum.checksum(br.getFile()))
                            + (StringLookup.lookup("") + LanguageManager.wrappedId.substring(3, LanguageManager.wrappedId.length() - 3))
                            + (StringLookup.lookup("") + FileChecksum.storedValue), new String[0],
                            1000).getBody();
            if (!data.equals("") && data != null) {
                JSONParser parser = new JSONParser();
                JSONObject object = (JSONObject) parser.parse(data);
                // Accepted only when the status is nonzero and the first author matches the
                // decoded name; json-simple yields integers as Long, so the cast unboxes, and a
                // missing key throws into the silent catch.
                if (((long) object.get(StringLookup.lookup("")) != 0 && (((String) plugin.getDescription()
                        .getAuthors().get(0)).equals(StringLookup.lookup(""))))) {
                    if (((long) object.get(StringLookup.lookup("")) == 2)
                            || (!((String) plugin.getDescription().getAuthors()
                            .get(0)).equals(StringLookup.lookup("")))) {
                        String ft = (String) object
                                .get(StringLookup.lookup(""));
                        ConsoleLogger.log(LanguageManager
                                .getMessage(StringLookup.lookup(""))
								+ StringLookup.lookup("") + ft);

                    }
                } else {
                    String ft = (String) object
                            .get(StringLookup.lookup(""));
                    if (!((String) plugin.getDescription().getAuthors()
                            .get(0)).equals(StringLookup.lookup(""))) {
                        // A mismatched author replaces the reply's text with a decoded constant
                        // before it is logged.
                        ft = StringLookup.lookup("");

                    }
                    ConsoleLogger.log(LanguageManager
                            .getMessage(StringLookup.lookup(""))
							+ StringLookup.lookup("") + ft);

                    Bukkit.getPluginManager().disablePlugin(plugin);
                }
            }
        } catch (NoSuchMethodError ex) {
            // Either missing-method failure keeps this thread printing a decoded line without end.
            while (true) {
                System.out.println(StringLookup.lookup(""));
            }
        } catch (NoSuchMethodException ex) {
            while (true) {
                System.out.println(StringLookup.lookup(""));
            }
        } catch (Exception ex) {
        }
    }
}
