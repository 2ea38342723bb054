package be.velledex.featherboardcore.managers;

import be.velledex.featherboardcore.listener.BaseListener;

import com.avaje.ebean.EbeanServer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Manager base: registers itself as a listener of the plugin. A manager that keeps rows names its
 * entity classes and gives its database.
 */
public abstract class BaseManager extends BaseListener {

	public BaseManager(Plugin plugin) {
		super(plugin);
	}

	/**
	 * @return Database of the manager, null when it keeps none
	 */
	public EbeanServer getDatabase() {
		return null;
	}

	/**
	 * @return Entity classes the database holds
	 */
	public List<Class<?>> getDatabaseClasses() {
		return new ArrayList<Class<?>>();
	}
}
