// Stand-in for the maker's updater library (a resource of the plug-in site): only the members the update task calls.
package be.velledex.mvdwupdater.spigotsite.api.resource;

import java.io.File;

public class Resource {
	private final int resourceId;

	public Resource(int resourceId) { this.resourceId = resourceId; }
	public int getResourceId() { return resourceId; }
	/** No site to download from: nothing is written. */
	public void downloadResource(Object user, File to) {}
}
