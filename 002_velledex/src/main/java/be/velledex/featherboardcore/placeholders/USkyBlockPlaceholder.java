/*
 * Exposes uSkyBlock island, home and challenge data as placeholders, guarded by a condition on the
 * uSkyBlock plugin. Each replacer builds a fresh PlayerInfo from the player's name on every call,
 * so no per-player state is kept between resolutions. The two challenge keys end in ":*" and take
 * the challenge name from whatever follows the colon in the requested key. Island level combines
 * PlayerInfo with the plugin singleton's island info.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import us.talabrek.ultimateskyblock.player.PlayerInfo;
import us.talabrek.ultimateskyblock.uSkyBlock;

public class USkyBlockPlaceholder extends Placeholder {
	public USkyBlockPlaceholder(Plugin plugin) {
		super(plugin, "uskyblock");
		addCondition(ConditionType.PLUGIN, "uSkyBlock");

		addOfflinePlaceholder("uskyblock_displayname", "uSkyBlock display name", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// A new PlayerInfo is built per call from the name only, so lookups are keyed by
				// name, not UUID.
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				return playerInfo.getDisplayName() + "";
			}
		});
		addOfflinePlaceholder("uskyblock_home_x", "uSkyBlock home X location", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				// The coordinate keys use block coordinates, which are whole numbers, rather than
				// the exact double position.
				return String.valueOf(playerInfo.getHomeLocation().getBlockX());
			}
		});
		addOfflinePlaceholder("uskyblock_home_y", "uSkyBlock home Y location", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				return String.valueOf(playerInfo.getHomeLocation().getBlockY());
			}
		});
		addOfflinePlaceholder("uskyblock_home_z", "uSkyBlock home Z location", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				return String.valueOf(playerInfo.getHomeLocation().getBlockZ());
			}
		});
		addOfflinePlaceholder("uskyblock_island_x", "uSkyBlock island X location", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				return String.valueOf(playerInfo.getIslandLocation().getBlockX());
			}
		});
		addOfflinePlaceholder("uskyblock_island_y", "uSkyBlock island Y location", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				return String.valueOf(playerInfo.getIslandLocation().getBlockY());
			}
		});
		addOfflinePlaceholder("uskyblock_island_z", "uSkyBlock island Z location", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				return String.valueOf(playerInfo.getIslandLocation().getBlockZ());
			}
		});

		addOfflinePlaceholder("uskyblock_hasisland", "uSkyBlock has an island", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				return String.valueOf(playerInfo.getHasIsland());
			}
		});

		addOfflinePlaceholder("uskyblock_challenge_exists:*", "uSkyBlock challenge exists", true,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						final PlayerInfo playerInfo = new PlayerInfo(player.getName());
						// Strips the fixed prefix to leave the challenge name. For example,
						// "uskyblock_challenge_exists:cobble" becomes "cobble". String.replace
						// removes every occurrence of the prefix, not only the leading one.
						String challenge = placeholder.replace("uskyblock_challenge_exists:", "");
						return String.valueOf(playerInfo.challengeExists(challenge));
					}
				});

		addOfflinePlaceholder("uskyblock_challenge_status:*", "uSkyBlock challenge status [number]", true,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						final PlayerInfo playerInfo = new PlayerInfo(player.getName());
						String challenge = placeholder.replace("uskyblock_challenge_status:", "");
						return String.valueOf(playerInfo.checkChallenge(challenge));
					}
				});

		addOfflinePlaceholder("uskyblock_level", "uSkyBlock island level", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				final PlayerInfo playerInfo = new PlayerInfo(player.getName());
				// Reports "0" only when the player has no island of their own and the island info
				// is also not a party. Otherwise the level comes from the island info, so a party
				// member without an island still gets the party island's level.
				if ((!playerInfo.getHasIsland()) && (!uSkyBlock.getInstance().getIslandInfo(playerInfo).isParty())) {
					return "0";
				}
				return String.valueOf(uSkyBlock.getInstance().getIslandInfo(playerInfo).getLevel());
			}
		});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
	}
}
