/*
 * Registers the placeholder example_points with FeatherBoard on enable. Each sender's value from
 * /points N is kept in a concurrent map keyed by name, and the placeholder callback reads it back
 * from there.
 */
import be.velledex.featherboard.api.PlaceholderAPI;
import be.velledex.featherboard.api.PlaceholderAPI.PlaceholderRequestEvent;
import be.velledex.featherboard.api.PlaceholderAPI.PlaceholderRequestEventHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plug-in giving FeatherBoard a placeholder: {example_points} shows the points a player set
 * with /points N.
 */
public class PlaceholderExample extends JavaPlugin {
	private final Map<String, String> points = new ConcurrentHashMap<String, String>();

	@Override
	public void onEnable() {
		PlaceholderAPI.registerPlaceholder("example_points", new PlaceholderRequestEventHandler() {
			@Override
			public String onPlaceholderRequest(PlaceholderRequestEvent event) {
				// Falls back to the offline player's name when the request carries no online
				// player.
				String name = event.getPlayer() != null ? event.getPlayer().getName() : event.getOfflinePlayer().getName();
				// A name that was never set shows "0".
				return points.containsKey(name) ? points.get(name) : "0";
			}
		});
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 1)
			return false;
		// The value is stored as typed and never checked as a number; the console's name works as
		// a key too.
		points.put(sender.getName(), args[0]);
		return true;
	}
}
