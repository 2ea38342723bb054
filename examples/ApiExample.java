/*
 * Drives FeatherBoard's API from a command and logs its scoreboard events. onEnable registers the
 * class as its own listener so that the four handlers fire. onCommand needs a player sender and a
 * first argument: it shows or removes a named board override when a second argument is given, or
 * toggles the board. Any other input returns false, so Bukkit prints the command's usage.
 */
import be.velledex.featherboard.api.FeatherBoardAPI;
import be.velledex.featherboard.api.events.ScoreboardDisableEvent;
import be.velledex.featherboard.api.events.ScoreboardEnableEvent;
import be.velledex.featherboard.api.events.ScoreboardEvent;
import be.velledex.featherboard.api.events.ScoreboardHideEvent;
import be.velledex.featherboard.api.events.ScoreboardShowEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plug-in using FeatherBoard's API. As a player: /fbapi show BOARD | hide BOARD | toggle. Each FeatherBoard event is logged to the console.
 */
public class ApiExample extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player) || args.length == 0)
			return false;
		Player player = (Player) sender;
		// The args.length > 1 check guards args[1]; "show" or "hide" without a board name falls
		// through to the final else.
		if (args[0].equals("show") && args.length > 1)
			FeatherBoardAPI.showScoreboard(player, args[1]);
		else if (args[0].equals("hide") && args.length > 1)
			FeatherBoardAPI.removeScoreboardOverride(player, args[1]);
		else if (args[0].equals("toggle"))
			FeatherBoardAPI.toggle(player);
		else
			return false;
		return true;
	}

	private void log(ScoreboardEvent event) {
		// A null group is logged as "-", e.g. "ScoreboardShowEvent Steve board=-".
		getLogger().info(event.getClass().getSimpleName() + " " + event.getPlayer().getName() + " board="
				+ (event.getGroup() == null ? "-" : event.getGroup().getName()));
	}

	@EventHandler
	public void onBoardShow(ScoreboardShowEvent event) {
		log(event);
	}

	@EventHandler
	public void onBoardHide(ScoreboardHideEvent event) {
		log(event);
	}

	@EventHandler
	public void onBoardEnable(ScoreboardEnableEvent event) {
		log(event);
	}

	@EventHandler
	public void onBoardDisable(ScoreboardDisableEvent event) {
		log(event);
	}
}
