/*
 * Registers Vault-backed placeholders for a player's group prefix and suffix, personal prefix and
 * suffix, the color codes taken from each, and the primary group name, all under the Vault plugin
 * condition. Each replacer has two overloads: the Player one asks Vault in the player's current
 * world, the OfflinePlayer one asks in the first world Bukkit returns, so offline lookups need at
 * least one loaded world. Group results need both the Permission and Chat hooks, user results only
 * Chat, and a missing hook gives an empty string.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.hooks.VaultHooks;
import be.velledex.featherboardcore.util.NumberUtil;
import be.velledex.featherboardcore.utils.text.TextFormatter;

public class PermissionsPlaceholder extends Placeholder {

	public PermissionsPlaceholder(Plugin plugin) {
		super(plugin, "permissions");
		addCondition(ConditionType.PLUGIN, "Vault");

		addOfflinePlaceholder("prefix", "Vault permission group prefix", true, new PlaceholderReplacer() {
			// Finds the primary group first, then asks Chat for that group's prefix in the same
			// world, and colorizes the result.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return (TextFormatter.colorize(VaultHooks.getChat().getGroupPrefix(player.getWorld(),
								VaultHooks.getPermission().getPrimaryGroup(player))));
					}
				}
				return "";
			}

			// An offline player has no current world, so the name of the first loaded world is
			// used for both the group lookup and the prefix lookup, keeping the group and its
			// prefix from the same world.
			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return TextFormatter.colorize(VaultHooks.getChat().getGroupPrefix(Bukkit.getWorlds().get(0).getName(),
								VaultHooks.getPermission().getPrimaryGroup(Bukkit.getWorlds().get(0).getName(), player)));
					}
				}
				return "";
			}
		});
		addOfflinePlaceholder("suffix", "Vault permission group suffix", true, new PlaceholderReplacer() {
			// Same path as the prefix placeholder, reading the group suffix instead.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return (TextFormatter.colorize(VaultHooks.getChat().getGroupSuffix(player.getWorld(),
								VaultHooks.getPermission().getPrimaryGroup(player))));
					}
				}
				return "";
			}

			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return TextFormatter.colorize(VaultHooks.getChat().getGroupSuffix(Bukkit.getWorlds().get(0).getName(),
								VaultHooks.getPermission().getPrimaryGroup(Bukkit.getWorlds().get(0).getName(), player)));
					}
				}
				return "";
			}
		});

		// Grouping
		addOfflinePlaceholder("prefix_group_*", "Vault permission group prefix {prefix_group_2}", true,
				new PlaceholderReplacer() {
					// Reads the text after prefix_group_ as a 1-based group position:
					// {prefix_group_2} gives id 1, the second entry of getPlayerGroups, while a
					// non-integer such as {prefix_group_x} falls back to id 0, the first group.
					public String getResult(String placeholder, Player player) {
						String groupNumber = placeholder.replace("prefix_group_", "");
						int id = 0;
						if (NumberUtil.isInteger(groupNumber)) {
							id = Integer.parseInt(groupNumber) - 1;
						} else {
							id = 0;
						}
						if (VaultHooks.getPermission() != null) {
							if (VaultHooks.getChat() != null) {
								// When the player has fewer groups than the position asks for, the
								// primary group is used instead: with one group and id 1, length 1
								// < 2 picks the primary group.
								return TextFormatter.colorize(VaultHooks.getChat().getGroupPrefix(player.getWorld(),
										(VaultHooks.getPermission().getPlayerGroups(player).length < id + 1
												? VaultHooks.getPermission().getPrimaryGroup(player)
												: VaultHooks.getPermission().getPlayerGroups(player)[id])));
							}
						}
						return "";
					}

					// Same position parsing and fallback as the online overload, but the group
					// list, primary group and prefix all come from the first loaded world's name.
					public String getResult(String placeholder, OfflinePlayer player) {
						String groupNumber = placeholder.replace("prefix_group_", "");
						int id = 0;
						if (NumberUtil.isInteger(groupNumber)) {
							id = Integer.parseInt(groupNumber) - 1;
						} else {
							id = 0;
						}
						if (VaultHooks.getPermission() != null) {
							if (VaultHooks.getChat() != null) {
								return TextFormatter.colorize(VaultHooks.getChat().getGroupPrefix(Bukkit.getWorlds().get(0).getName(),
										(VaultHooks.getPermission().getPlayerGroups(Bukkit.getWorlds().get(0).getName(),
												player).length < id + 1
														? VaultHooks.getPermission().getPrimaryGroup(
																Bukkit.getWorlds().get(0).getName(), player)
														: VaultHooks.getPermission().getPlayerGroups(
																Bukkit.getWorlds().get(0).getName(), player)[id])));
							}
						}
						return "";
					}
				});
		addOfflinePlaceholder("suffix_group_*", "Vault permission group suffix {prefix_group_2}", true,
				new PlaceholderReplacer() {
					// Mirrors prefix_group_*, stripping suffix_group_ and reading the chosen
					// group's suffix.
					public String getResult(String placeholder, Player player) {
						String groupNumber = placeholder.replace("suffix_group_", "");
						int id = 0;
						if (NumberUtil.isInteger(groupNumber)) {
							id = Integer.parseInt(groupNumber) - 1;
						} else {
							id = 0;
						}
						if (VaultHooks.getPermission() != null) {
							if (VaultHooks.getChat() != null) {
								return TextFormatter.colorize(VaultHooks.getChat().getGroupSuffix(player.getWorld(),
										(VaultHooks.getPermission().getPlayerGroups(player).length < id + 1
												? VaultHooks.getPermission().getPrimaryGroup(player)
												: VaultHooks.getPermission().getPlayerGroups(player)[id])));
							}
						}
						return "";
					}

					// Group list and primary group are looked up by the first world's name, while
					// the suffix lookup is handed that World itself.
					public String getResult(String placeholder, OfflinePlayer player) {
						String groupNumber = placeholder.replace("suffix_group_", "");
						int id = 0;
						if (NumberUtil.isInteger(groupNumber)) {
							id = Integer.parseInt(groupNumber) - 1;
						} else {
							id = 0;
						}
						if (VaultHooks.getPermission() != null) {
							if (VaultHooks.getChat() != null) {
								return TextFormatter.colorize(VaultHooks.getChat().getGroupSuffix(Bukkit.getWorlds().get(0),
										(VaultHooks.getPermission().getPlayerGroups(Bukkit.getWorlds().get(0).getName(),
												player).length < id + 1
														? VaultHooks.getPermission().getPrimaryGroup(
																Bukkit.getWorlds().get(0).getName(), player)
														: VaultHooks.getPermission().getPlayerGroups(
																Bukkit.getWorlds().get(0).getName(), player)[id])));
							}
						}
						return "";
					}
				});

		addOfflinePlaceholder("group", "Vault permission group", true, new PlaceholderReplacer() {
			// Needs only the Permission hook since no Chat lookup is made, and returns the raw
			// group name without colorizing it.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getPermission() != null) {
					return VaultHooks.getPermission().getPrimaryGroup(player);
				}
				return "";
			}

			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getPermission() != null) {
					return VaultHooks.getPermission().getPrimaryGroup(Bukkit.getWorlds().get(0).getName(), player);
				}
				return "";
			}
		});
		addOfflinePlaceholder("prefixcolor", "Vault permission group prefix color", true, new PlaceholderReplacer() {
			// Returns TextFormatter.getLastColors of the colorized primary-group prefix rather
			// than the prefix text itself.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return (TextFormatter.getLastColors(TextFormatter.colorize(VaultHooks.getChat().getGroupPrefix(player.getWorld(),
								VaultHooks.getPermission().getPrimaryGroup(player)))) + "");
					}
				}
				return "";
			}

			// The prefix is read with the first World object and the group with that world's name,
			// so both refer to the same world.
			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return (TextFormatter.getLastColors(TextFormatter.colorize(VaultHooks.getChat().getGroupPrefix(Bukkit.getWorlds().get(0),
								VaultHooks.getPermission().getPrimaryGroup(Bukkit.getWorlds().get(0).getName(), player)))) + "");
					}
				}
				return "";
			}
		});
		addOfflinePlaceholder("suffixcolor", "Vault permission group suffix color", true, new PlaceholderReplacer() {
			// Same as prefixcolor, taken from the primary group's suffix.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return (TextFormatter.getLastColors(TextFormatter.colorize(VaultHooks.getChat().getGroupSuffix(player.getWorld(),
								VaultHooks.getPermission().getPrimaryGroup(player)))) + "");
					}
				}
				return "";
			}

			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getPermission() != null) {
					if (VaultHooks.getChat() != null) {
						return (TextFormatter.getLastColors(TextFormatter.colorize(VaultHooks.getChat().getGroupSuffix(Bukkit.getWorlds().get(0),
								VaultHooks.getPermission().getPrimaryGroup(Bukkit.getWorlds().get(0).getName(), player)))) + "");
					}
				}
				return "";
			}
		});
		// User
		addOfflinePlaceholder("userprefix", "Vault permission user prefix", true, new PlaceholderReplacer() {
			// Reads the prefix set on the player rather than on a group, so only the Chat hook is
			// checked and no group is looked up.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getChat() != null) {
					return (TextFormatter.colorize(VaultHooks.getChat().getPlayerPrefix(player)));
				}
				return "";
			}

			// Offline, the player prefix is read in the first loaded world by name.
			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getChat() != null) {
					return TextFormatter
							.colorize(VaultHooks.getChat().getPlayerPrefix(Bukkit.getWorlds().get(0).getName(), player));
				}
				return "";
			}
		});
		addOfflinePlaceholder("usersuffix", "Vault permission user suffix", true, new PlaceholderReplacer() {
			// Same as userprefix, reading the player's own suffix.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getChat() != null) {
					return (TextFormatter.colorize(VaultHooks.getChat().getPlayerSuffix(player)));
				}
				return "";
			}

			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getChat() != null) {
					return TextFormatter
							.colorize(VaultHooks.getChat().getPlayerSuffix(Bukkit.getWorlds().get(0).getName(), player));
				}
				return "";
			}
		});
		addOfflinePlaceholder("userprefixcolor", "Vault permission user prefix color", true, new PlaceholderReplacer() {
			// Returns only the getLastColors part of the colorized player prefix.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getChat() != null) {
					return (TextFormatter.getLastColors(TextFormatter.colorize(VaultHooks.getChat().getPlayerPrefix(player))) + "");
				}
				return "";
			}

			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getChat() != null) {
					return (TextFormatter.getLastColors(TextFormatter.colorize(
							VaultHooks.getChat().getPlayerPrefix(Bukkit.getWorlds().get(0).getName(), player))) + "");
				}
				return "";
			}
		});
		addOfflinePlaceholder("usersuffixcolor", "Vault permission user suffix color", true, new PlaceholderReplacer() {
			// Returns only the getLastColors part of the colorized player suffix.
			public String getResult(String placeholder, Player player) {
				if (VaultHooks.getChat() != null) {
					return (TextFormatter.getLastColors(TextFormatter.colorize(VaultHooks.getChat().getPlayerSuffix(player))) + "");
				}
				return "";
			}

			public String getResult(String placeholder, OfflinePlayer player) {
				if (VaultHooks.getChat() != null) {
					return (TextFormatter.getLastColors(TextFormatter.colorize(
							VaultHooks.getChat().getPlayerSuffix(Bukkit.getWorlds().get(0).getName(), player))) + "");
				}
				return "";
			}
		});
		registerPlaceHolder(this);

	}

	/**
	 * No setup is needed here: each replacer reads the hooks through VaultHooks at lookup time and
	 * null-checks them on every call.
	 */
	public void initialize() {
		// Nothing to do here
	}
}
