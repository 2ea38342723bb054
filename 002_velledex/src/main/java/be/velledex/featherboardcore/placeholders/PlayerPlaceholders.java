/*
 * Registers the player placeholder group, built from Bukkit Player and OfflinePlayer data. Each
 * entry pairs a key and a description with a replacer. Offline entries use PlaceholderReplacer and
 * read only OfflinePlayer data, while online entries use OnlinePlaceholderReplacer and need a live
 * Player. Every entry is added in the constructor, and the group is registered only after the last
 * one; initialize has nothing to prepare.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.util.DateFormatter;
import be.velledex.featherboardcore.update.PlayerReflection;
import be.velledex.featherboardcore.update.ProgressBar;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class PlayerPlaceholders extends Placeholder {

	public PlayerPlaceholders(Plugin plugin) {
		super(plugin, "player");

		// player and playername both return getName, so the two keys resolve identically.
		addOfflinePlaceholder("player", "Player name", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return player.getName();
			}
		});
		
		addOfflinePlaceholder("playeruuid", "Player UUID", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return player.getUniqueId().toString();
			}
		});

		addOfflinePlaceholder("playername", "Player name", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return player.getName();
			}
		});

		addPlaceholder("playernick", "Player nick name", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getDisplayName();
			}
		});

		addPlaceholder("playerlistname", "Player tablist name", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getPlayerListName();
			}
		});

		addPlaceholder("ipaddress", "IP Address", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// InetAddress.toString prints hostname/address, so an address with no resolved
				// host name shows with a leading slash, such as /127.0.0.1.
				return player.getAddress().getAddress().toString();
			}
		});

		addPlaceholder("xp", "XP Amount", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// getExp is a float, so the text keeps a decimal point, for example 0.5.
				return player.getExp() + "";
			}
		});

		addPlaceholder("healthbar", "Health bar", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// The cast to Damageable reads health as a double; the current and maximum values
				// are handed to ProgressBar.buildBar, which renders the bar.
				Damageable dplayer = (Damageable) player;
				return ProgressBar.buildBar(dplayer.getHealth(), dplayer.getMaxHealth());
			}
		});

		addPlaceholder("air", "Air left", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getRemainingAir() + "";
			}
		});

		addPlaceholder("world", "World player is in", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getLocation().getWorld().getName();
			}
		});

		addPlaceholder("gamemode", "Player gamemode", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getGameMode().name();
			}
		});

		addOfflinePlaceholder("bedx", "Bed X location", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				// With no bed spawn set, the three coordinate placeholders fall back to "0" and
				// bedworld falls back to an empty string.
				if (player.getBedSpawnLocation() == null) {
					return "0";
				}
				return player.getBedSpawnLocation().getBlockX() + "";
			}
		});
		addOfflinePlaceholder("bedy", "Bed Y location", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				if (player.getBedSpawnLocation() == null) {
					return "0";
				}
				return player.getBedSpawnLocation().getBlockY() + "";
			}
		});
		addOfflinePlaceholder("bedz", "Bed Z location", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				if (player.getBedSpawnLocation() == null) {
					return "0";
				}
				return player.getBedSpawnLocation().getBlockZ() + "";
			}
		});
		addOfflinePlaceholder("bedworld", "Bed world location", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				if (player.getBedSpawnLocation() == null) {
					return "";
				}
				return player.getBedSpawnLocation().getWorld().getName() + "";
			}
		});

		// locx/locy/locz and x/y/z give the same block coordinates, which are the floored
		// position: an X of -3.2 gives -4.
		addPlaceholder("locx", "Player X Location", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getLocation().getBlockX() + "";
			}
		});

		addPlaceholder("locy", "Player Y Location", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getLocation().getBlockY() + "";
			}
		});

		addPlaceholder("locz", "Player Z Location", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getLocation().getBlockZ() + "";
			}
		});

		addPlaceholder("x", "Player X Location", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getLocation().getBlockX() + "";
			}
		});

		addPlaceholder("y", "Player Y Location", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getLocation().getBlockY() + "";
			}
		});

		addPlaceholder("z", "Player Z Location", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getLocation().getBlockZ() + "";
			}
		});

		addPlaceholder("health", "Player health", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				Damageable dplayer = (Damageable) player;
				// Math.round on a double returns a long, so 13.6 health prints as 14.
				return Math.round(dplayer.getHealth()) + "";
			}
		});

		addPlaceholder("health_percentage", "Player health percentage", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				Damageable dplayer = (Damageable) player;
				// Health is multiplied by 5, which maps a 20-point maximum onto 0 to 100: health
				// 13.4 gives round(67.0) = 67. The maximum health itself is not read here.
				return Math.round(5 * dplayer.getHealth()) + "";
			}
		});

		addPlaceholder("hunger", "Player hunger", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return player.getFoodLevel() + "";
			}
		});

		addOfflinePlaceholder("firstplayed", "First play date", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				// getFirstPlayed is a millisecond timestamp. The pattern comes from the
				// firstplayed.format config entry and is looked up on every call.
				return DateFormatter.formatTimestamp(player.getFirstPlayed(), getConfig().getString("firstplayed.format"));
			}
		});

		addOfflinePlaceholder("lastplayed", "Last play date", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				// Same as firstplayed, using getLastPlayed and the lastplayed.format entry.
				return DateFormatter.formatTimestamp(player.getLastPlayed(), getConfig().getString("lastplayed.format"));
			}
		});

		addPlaceholder("latency", "Player latency", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// latency and ping both go through PlayerReflection.getPing and give the same
				// value.
				return PlayerReflection.getPing(player) + "";
			}
		});

		addPlaceholder("ping", "Player ping", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return PlayerReflection.getPing(player) + "";
			}
		});

		addPlaceholder("locale", "Player language", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// locale and language both go through PlayerReflection.getLocale.
				return PlayerReflection.getLocale(player);
			}
		});
		addPlaceholder("language", "Player language", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return PlayerReflection.getLocale(player);
			}
		});

		addPlaceholder("protocol", "Protocol version", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return PlayerReflection.getProtocolVersion(player) + "";
			}
		});

		addPlaceholder("itemslotsused", "Item slots used in inventory", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// Counts occupied inventory slots, not items: three stacks of 64 give 3. Null
				// entries in getContents, which stand for empty slots, are skipped.
				int slots = 0;
				for (ItemStack item : player.getInventory().getContents()) {
					if (item != null) {
						slots += 1;
					}
				}
				return "" + slots;
			}
		});

		addPlaceholder("haspermission:*", "Checks if a player has a permission {haspermission:bukkit.cmd.op}",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						// The whole key is lowercased before the prefix is removed, so
						// HasPermission:Bukkit.Cmd.Op checks bukkit.cmd.op and yields "true" or
						// "false". replace removes every occurrence of the prefix, not only the
						// first.
						String permission = placeholder.toLowerCase().replace("haspermission:", "");
						return String.valueOf(player.hasPermission(permission));
					}
				});

		addPlaceholder("iteminhand:type", "Item in hand type name", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// All three iteminhand entries read getItemInHand; this one returns the material's
				// enum name, and typeid returns the numeric id of the same material.
				return String.valueOf(player.getItemInHand().getType().name());
			}
		});

		addPlaceholder("iteminhand:typeid", "Item in hand type ID", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return String.valueOf(player.getItemInHand().getType().getId());
			}
		});

		addPlaceholder("iteminhand:amount", "Item in hand stack amount", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return String.valueOf(player.getItemInHand().getAmount());
			}
		});

		// Registration comes after every add, so the group is complete when it is registered.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Nothing to do
	}

}
