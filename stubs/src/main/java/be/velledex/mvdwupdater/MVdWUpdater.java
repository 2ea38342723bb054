// Stand-in for the maker's updater plug-in library (be.velledex.mvdwupdater.MVdWUpdater): only the members the update task calls.
// Like a store it answers unpaid: no user is signed in, nothing is bought, no resource or version is known.
package be.velledex.mvdwupdater;

import be.velledex.mvdwupdater.spigotsite.api.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class MVdWUpdater extends JavaPlugin {
	public Object getSpigotUser() { return null; }
	public boolean hasBought(Object user, int resourceId) { return false; }
	public List<Resource> getPurchasedResources(Object user) { return new ArrayList<Resource>(); }
	public String getResourceVersionString(int resourceId) { return ""; }
	public SiteAPI getSpigotSiteAPI() { return new SiteAPI(); }

	public static class SiteAPI {
		public ResourceManager getResourceManager() { return new ResourceManager(); }
	}

	public static class ResourceManager {
		public Resource getResourceById(int id, Object user) { return null; }
	}
}
