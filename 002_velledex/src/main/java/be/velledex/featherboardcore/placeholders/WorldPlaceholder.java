/*
 * Publishes per-world server properties as placeholders, one set of keys for each world that
 * Bukkit reports as loaded while the constructor runs. Keys are prefixed with the world's
 * lower-cased name, while descriptions keep the original case. Each replacer captures its World
 * and reads the live value when resolved, ignoring the player argument. No plugin condition is
 * added, so only Bukkit itself is needed. initialize does nothing because all the work happens at
 * construction.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public class WorldPlaceholder extends Placeholder {
	public WorldPlaceholder(Plugin plugin) {
		// Worlds loaded after this constructor has run get no keys, because the world list is read
		// only here.
		super(plugin, "world");
		// Register new placeholders
		try {
			// The whole loop sits in one try block. An exception from any world stops registration
			// of the remaining keys, is discarded, and registerPlaceHolder still runs with the
			// keys added so far.
			for (final World world : Bukkit.getWorlds()) {
				// Key names lower-case the world name. For example, a world named "World_Nether"
				// yields "world_nether_spawnlimit_ambient".
				addOfflinePlaceholder(world.getName().toLowerCase() + "_spawnlimit_ambient",
						"World '" + world.getName() + "' ambient spawn limit", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getAmbientSpawnLimit());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_spawnlimit_animal",
						"World '" + world.getName() + "' animal spawn limit", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getAnimalSpawnLimit());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_difficulty",
						"World '" + world.getName() + "' difficulty", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// Difficulty and environment print the enum constant name, such as
								// "NORMAL" or "NETHER".
								return String.valueOf(world.getDifficulty().name());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_environment",
						"World '" + world.getName() + "' environment", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getEnvironment().name());
							}
						});

				addOfflinePlaceholder(world.getName().toLowerCase() + "_maxheight",
						"World '" + world.getName() + "' max height", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getMaxHeight());
							}
						});

				addOfflinePlaceholder(world.getName().toLowerCase() + "_sealevel",
						"World '" + world.getName() + "' sea level", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getSeaLevel());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_seed", "World '" + world.getName() + "' seed",
						false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// The seed is a long and is printed as a signed decimal, so it can
								// be negative.
								return String.valueOf(world.getSeed());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_thunderduration",
						"World '" + world.getName() + "' thunder duration", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getThunderDuration());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_spawn_x",
						"World '" + world.getName() + "' spawn X location", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getSpawnLocation().getBlockX());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_spawn_y",
						"World '" + world.getName() + "' spawn Y location", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getSpawnLocation().getBlockY());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_spawn_z",
						"World '" + world.getName() + "' spawn Z location", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getSpawnLocation().getBlockZ());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_time", "World '" + world.getName() + "' time",
						false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// getTime is the tick within the current day, which Bukkit keeps
								// in 0 to 23999.
								return String.valueOf(world.getTime());
							}
						});

				addOfflinePlaceholder(world.getName().toLowerCase() + "_fulltime",
						"World '" + world.getName() + "' full time", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// getFullTime is the absolute tick count and does not wrap each
								// day the way the time key does.
								return String.valueOf(world.getFullTime());
							}
						});

				addOfflinePlaceholder(world.getName().toLowerCase() + "_allowanimals",
						"World '" + world.getName() + "' allow animals", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getAllowAnimals());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_allowmonsters",
						"World '" + world.getName() + "' allow monsters", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getAllowMonsters());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_spawnlimit_monster",
						"World '" + world.getName() + "' monster spawn limit", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getMonsterSpawnLimit());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_spawnlimit_water",
						"World '" + world.getName() + "' water mob spawn limit", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getWaterAnimalSpawnLimit());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_uuid", "World '" + world.getName() + "' UUID",
						false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// The UUID is printed in its standard hyphenated form.
								return String.valueOf(world.getUID().toString());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_type", "World '" + world.getName() + "' type",
						false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// Uses WorldType.getName, so the text comes from that method
								// rather than the enum constant name used for difficulty and
								// environment.
								return String.valueOf(world.getWorldType().getName());
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_loadedchunks",
						"World '" + world.getName() + "' loaded chunks", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// Counts loaded chunks by the length of the array Bukkit returns,
								// which is built anew on each call.
								return String.valueOf(world.getLoadedChunks().length);
							}
						});
				addOfflinePlaceholder(world.getName().toLowerCase() + "_haspvp",
						"World '" + world.getName() + "' has pvp enabled", false, new PlaceholderReplacer() {
							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								return String.valueOf(world.getPVP());
							}
						});
			}
		} catch (Exception ex) {
		}

		// Registration happens whether or not the loop above completed.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}
}
