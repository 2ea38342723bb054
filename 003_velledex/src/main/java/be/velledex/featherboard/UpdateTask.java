/*
 * Checks through the updater plugin that the resource was bought, finds it among the user's
 * purchased resources, compares the running version with the newest one, and downloads a
 * same-major update into the server's update folder under the running file's name. Any exception
 * is caught and printed, and only a passed purchase check without early return marks the task as
 * checked.
 */
package be.velledex.featherboard;

import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.mvdwupdater.MVdWUpdater;
import be.velledex.mvdwupdater.Version;
import be.velledex.mvdwupdater.spigotsite.api.resource.Resource;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class UpdateTask {

    /**
     * Static, so one call to setChecked marks every instance.
     */
    private static boolean checked = false;

    public UpdateTask(final Plugin plugin, final int resourceId) {
        try {
            // If no plugin by that name is loaded, the null causes a NullPointerException on the
            // next line, which the outer catch prints.
            MVdWUpdater mvdwUpdate = (MVdWUpdater) Bukkit.getPluginManager().getPlugin(StringDecryptor.decrypt("")); // Updater plugin
            if (mvdwUpdate.hasBought(mvdwUpdate.getSpigotUser(), resourceId)) { // Verify the plugin has been bought
                ConsoleLogger.log(StringDecryptor.decrypt(""));

                for (Resource resource : (List<Resource>) (List) mvdwUpdate.getPurchasedResources(mvdwUpdate.getSpigotUser())) {
                    if (resource.getResourceId() != resourceId) {
                        continue;
                    }

                    ConsoleLogger.log(StringDecryptor.decrypt("") + plugin.getName() + StringDecryptor.decrypt(""));
                    Version version = new Version(plugin.getDescription().getVersion()); // Current plugin version
                    Version newestVersion = new Version(mvdwUpdate.getResourceVersionString(resourceId)); // Newest plugin version
                    // Only a compare result of exactly 1 leads toward a download; any other result
                    // goes straight to the break.
                    if (version.compare(newestVersion) == 1) {
                        ConsoleLogger.log(StringDecryptor.decrypt("") + plugin.getName() + StringDecryptor.decrypt(""));
                        // A different major version logs and returns before setChecked, leaving
                        // the task unmarked.
                        if (version.getMajor() != newestVersion.getMajor()) {
                            ConsoleLogger.log(StringDecryptor.decrypt(""));
                            return;
                        } else {
                            ConsoleLogger.log(StringDecryptor.decrypt(""));
                            Resource newResource = mvdwUpdate.getSpigotSiteAPI().getResourceManager().getResourceById(
                                    resource.getResourceId(), mvdwUpdate.getSpigotUser()); // Get the new version
                            File file = null;
                            try {
                                // The code source path is URL-encoded, so it is decoded first; if
                                // decoding throws, file stays null.
                                file = new File(URLDecoder.decode(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), StringDecryptor.decrypt("")));
                            } catch (UnsupportedEncodingException e) {
                            }
                            File fileto = null;
                            try {
                                // With file null, getName throws here and is swallowed, leaving
                                // fileto null so the download is skipped.
                                fileto = new File(Bukkit.getUpdateFolderFile(), file.getName());
                            } catch (Exception e) {
                            }
                            if (file != null && fileto != null) {
                                ConsoleLogger.log(StringDecryptor.decrypt("") + plugin.getName() + StringDecryptor.decrypt(""));
                                newResource.downloadResource(mvdwUpdate.getSpigotUser(), fileto); // Download new version
                                ConsoleLogger.log(StringDecryptor.decrypt("") + plugin.getName() + StringDecryptor.decrypt(""));
                            }
                        }
                    }
                    // Stops after the first purchased resource whose id matches.
                    break;
                }
                // Reached after a passed purchase check even when no purchased resource matched.
                setChecked(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setChecked(boolean checked) {
        UpdateTask.checked = checked;
    }

}
