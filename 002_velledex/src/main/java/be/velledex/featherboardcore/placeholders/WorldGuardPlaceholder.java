/*
 * Provides two kinds of WorldGuard region placeholders. Four online placeholders describe the
 * region at the viewer's position: each wraps the player, takes the region manager of their world,
 * copies the regions applicable at their location into a list and reports on the first one. When
 * the load-region-placeholders flag is set, initialize also registers owner, members and volume
 * placeholders for every region of every loaded world, all resolved through
 * resolveRegionPlaceholder. The worldGuard field is set only in initialize, so that must run
 * before any replacer is asked for a result.
 */
package be.velledex.featherboardcore.placeholders;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardPlaceholder extends Placeholder {

	/**
	 * Stays null until initialize looks up the WorldGuard plugin; every replacer and
	 * resolveRegionPlaceholder dereference it.
	 */
	private WorldGuardPlugin worldGuard = null;

	public WorldGuardPlaceholder(Plugin plugin) {
		super(plugin, "worldguard");
		addCondition(ConditionType.PLUGIN, "WorldGuard");
		addPlaceholder("worldguard_region_members", "WorldGuard current region members",
				new OnlinePlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						ArrayList<ProtectedRegion> inRegions = new ArrayList<ProtectedRegion>();

						LocalPlayer localPlayer = worldGuard.wrapPlayer(player);

						RegionManager regions = worldGuard.getRegionManager(player.getWorld());
						ArrayList<String> playersRegions = new ArrayList<String>();
						for (Entry<String, ProtectedRegion> regionEntry : regions.getRegions().entrySet()) {
							if (regionEntry.getValue().isOwner(localPlayer)) {
								playersRegions.add(regionEntry.getKey());
							}
						}
						// The applicable set is copied into a list only so its first element can
						// be taken. Which region counts as first follows the iteration order of
						// the set WorldGuard returns, which matters when regions overlap.
						for (Iterator<ProtectedRegion> iter = regions.getApplicableRegions(player.getLocation())
								.iterator(); iter.hasNext();) {
							inRegions.add(iter.next());
						}
						// Outside every region the list is empty and the member count falls back
						// to "0".
						if ((!inRegions.isEmpty()) && (inRegions.get(0) != null)) {
							return String.valueOf(inRegions.get(0).getMembers().size());
						}
						return "0";
					}
				});
		addPlaceholder("worldguard_region_volume", "WorldGuard current region volume", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				ArrayList<ProtectedRegion> inRegions = new ArrayList<ProtectedRegion>();

				LocalPlayer localPlayer = worldGuard.wrapPlayer(player);

				RegionManager regions = worldGuard.getRegionManager(player.getWorld());

				ArrayList<String> playersRegions = new ArrayList<String>();
				for (Entry<String, ProtectedRegion> regionEntry : regions.getRegions().entrySet()) {
					if (regionEntry.getValue().isOwner(localPlayer)) {
						playersRegions.add(regionEntry.getKey());
					}
				}
				for (Iterator<ProtectedRegion> iter = regions.getApplicableRegions(player.getLocation()).iterator(); iter
						.hasNext();) {
					inRegions.add(iter.next());
				}
				if ((!inRegions.isEmpty()) && (inRegions.get(0) != null)) {
					// Volume is whatever ProtectedRegion.volume() reports for the first applicable
					// region; outside a region the result is "0".
					return String.valueOf(inRegions.get(0).volume());
				}
				return "0";
			}
		});
		addPlaceholder("worldguard_region_owner", "WorldGuard current region owner", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				ArrayList<ProtectedRegion> inRegions = new ArrayList<ProtectedRegion>();

				LocalPlayer localPlayer = worldGuard.wrapPlayer(player);

				RegionManager regions = worldGuard.getRegionManager(player.getWorld());

				ArrayList<String> playersRegions = new ArrayList<String>();
				for (Entry<String, ProtectedRegion> regionEntry : regions.getRegions().entrySet()) {
					if (regionEntry.getValue().isOwner(localPlayer)) {
						playersRegions.add(regionEntry.getKey());
					}
				}
				for (Iterator<ProtectedRegion> iter = regions.getApplicableRegions(player.getLocation()).iterator(); iter
						.hasNext();) {

					inRegions.add(iter.next());

				}
				if ((!inRegions.isEmpty()) && (inRegions.get(0) != null)
						&& !inRegions.get(0).getOwners().getPlayers().isEmpty()) {
					// The first player in the region's owner set is shown; outside any region, or
					// in one without player owners, the result is "Unknown".
					return String.valueOf(inRegions.get(0).getOwners().getPlayers().iterator().next());
				}
				return "Unknown";
			}
		});
		addPlaceholder("worldguard_region_id", "WorldGuard current region id", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				ArrayList<ProtectedRegion> inRegions = new ArrayList<ProtectedRegion>();

				LocalPlayer localPlayer = worldGuard.wrapPlayer(player);

				RegionManager regions = worldGuard.getRegionManager(player.getWorld());

				ArrayList<String> playersRegions = new ArrayList<String>();
				for (Entry<String, ProtectedRegion> regionEntry : regions.getRegions().entrySet()) {
					if (regionEntry.getValue().isOwner(localPlayer)) {
						playersRegions.add(regionEntry.getKey());
					}
				}
				for (Iterator<ProtectedRegion> iter = regions.getApplicableRegions(player.getLocation()).iterator(); iter
						.hasNext();) {

					inRegions.add(iter.next());

				}
				if ((!inRegions.isEmpty()) && (inRegions.get(0) != null)) {
					// Reports the region's id. Outside any region the text is "Unknown", the same
					// fallback as the owner placeholder.
					return String.valueOf(inRegions.get(0).getId());
				}
				return "Unknown";
			}
		});
		registerPlaceHolder(this);
	}

	/**
	 * Finds the region a per-region placeholder refers to by rebuilding every candidate name and
	 * comparing case-insensitively. Each name has the form
	 * worldguard_region_<world>_<region>_<suffix>, with world and region lowercased. For world
	 * "World" and region "Spawn", "worldguard_region_world_spawn_volume" returns that region's
	 * volume. Worlds and regions are scanned again on every request, so a region removed after
	 * startup no longer matches and yields an empty string.
	 */
	public String resolveRegionPlaceholder(String placeholder, OfflinePlayer player) {
		try {
			for (World world : Bukkit.getWorlds()) {

				for (Iterator<Entry<String, ProtectedRegion>> regionIterator = worldGuard.getRegionManager(world)
						.getRegions().entrySet().iterator(); regionIterator.hasNext();) {
					Entry<String, ProtectedRegion> regionEntry = regionIterator.next();
					if (placeholder.equalsIgnoreCase("worldguard_region_" + world.getName().toLowerCase() + "_"
							+ regionEntry.getKey().toLowerCase() + "_owner")) {
						// Takes the first player of the owner set. When that set is empty, next()
						// throws NoSuchElementException, which the catch below turns into an empty
						// string.
						return String.valueOf(regionEntry.getValue().getOwners().getPlayers().iterator().next());
					} else if (placeholder.equalsIgnoreCase("worldguard_region_" + world.getName().toLowerCase() + "_"
							+ regionEntry.getKey().toLowerCase() + "_members")) {
						return String.valueOf(regionEntry.getValue().getMembers().size());
					} else if (placeholder.equalsIgnoreCase("worldguard_region_" + world.getName().toLowerCase() + "_"
							+ regionEntry.getKey().toLowerCase() + "_volume")) {
						return String.valueOf(regionEntry.getValue().volume());
					}
				}

			}
			// Reached when no world and region pair produces a matching name.
			return "";
		} catch (Exception e) {

		}
		return "";
	}

	@Override
	public void initialize() {
		// Fills the shared field first, because the region loop below and every replacer
		// registered in the constructor need it.
		worldGuard = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
		// Per-region placeholders are opt-in through this config flag. They cover only the worlds
		// and regions that exist when initialize runs, so regions created later get no placeholder
		// here.
		if (getConfig().getBoolean("load-region-placeholders")) {
			try {
				for (World world : Bukkit.getWorlds()) {
					for (Iterator<Entry<String, ProtectedRegion>> regionIterator = worldGuard.getRegionManager(world)
							.getRegions().entrySet().iterator(); regionIterator.hasNext();) {
						Entry<String, ProtectedRegion> regionEntry = regionIterator.next();
						// Three names are registered per region. Each replacer passes the
						// requested name to resolveRegionPlaceholder, which finds the region again
						// instead of using the captured entry. Because the catch sits outside both
						// loops, an exception part way through stops registration for all
						// remaining regions.
						addOfflinePlaceholder("worldguard_region_" + world.getName().toLowerCase() + "_"
								+ regionEntry.getKey().toLowerCase() + "_owner",
								"WorldGuard region owner of " + world.getName() + " - " + regionEntry.getKey(), false,
								new PlaceholderReplacer() {
									@Override
									public String getResult(String placeholder, OfflinePlayer player) {
										return resolveRegionPlaceholder(placeholder, player);
									}
								});
						addOfflinePlaceholder("worldguard_region_" + world.getName().toLowerCase() + "_"
								+ regionEntry.getKey().toLowerCase() + "_members",
								"WorldGuard region owner of " + world.getName() + " - " + regionEntry.getKey(), false,
								new PlaceholderReplacer() {
									@Override
									public String getResult(String placeholder, OfflinePlayer player) {
										return resolveRegionPlaceholder(placeholder, player);
									}
								});
						addOfflinePlaceholder("worldguard_region_" + world.getName().toLowerCase() + "_"
								+ regionEntry.getKey().toLowerCase() + "_volume",
								"WorldGuard region owner of " + world.getName() + " - " + regionEntry.getKey(), false,
								new PlaceholderReplacer() {
									@Override
									public String getResult(String placeholder, OfflinePlayer player) {
										return resolveRegionPlaceholder(placeholder, player);
									}
								});
					}
				}
			} catch (Exception e) {

			}
		}
	}

}
