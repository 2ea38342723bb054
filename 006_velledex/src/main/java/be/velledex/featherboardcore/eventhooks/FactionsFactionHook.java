/*
 * Tracks players crossing between faction-held land and wilderness, looking up the owning faction
 * of a location through the Factions board collection. Move, teleport and join events all feed one
 * transition check that enables or disables the hook's event for that player. Events arrive only
 * after start has registered this object as a listener.
 */
package be.velledex.featherboardcore.eventhooks;

import be.velledex.featherboardcore.placeholders.Placeholder.ConditionType;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;

public class FactionsFactionHook extends BaseEventHook {

	public FactionsFactionHook(Plugin plugin) {
		super(plugin, "factions-faction", 1);
		setName("Factions Faction");
		addCondition(ConditionType.PLUGIN, "Factions");
		setDescription("Factions");
		setUrl("http://towny.palmergames.com/");
		setWhen("the player enters/leaves a town");
		setWho("the player that enters the arena");
		registerHook(this);
	}

	@Override
	public void start() {
		Bukkit.getPluginManager().registerEvents(this, getPlugin());
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		enter(event.getPlayer(), event.getFrom(), event.getTo());
	}

	@EventHandler
	public void onTeleport(PlayerTeleportEvent event) {
		enter(event.getPlayer(), event.getFrom(), event.getTo());
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// Joining has no previous location, so a player who logs in on faction land is treated as
		// entering it.
		enter(event.getPlayer(), null, event.getPlayer().getLocation());
	}

	/**
	 * The hook's board is shown while the player stands in land a faction holds, and ends in the wilderness
	 */
	private void enter(Player player, Location from, Location to) {
		// A null origin counts as wilderness.
		boolean was = from != null && isFactionLand(from);
		boolean is = isFactionLand(to);
		// Only a change of state acts; moving within faction land or within wilderness leaves the
		// event untouched.
		if (is && !was) {
			enableEvent(player);
		} else if (was && !is) {
			disableEvent(player);
		}
	}

	private static boolean isFactionLand(Location location) {
		return !BoardColl.get().getFactionAt(PS.valueOf(location)).isNone();
	}
}
