/*
 * Exposes ASkyBlock island data as placeholders that query the ASkyBlock API singleton on every
 * request, active only under the ASkyBlock plugin condition. All replacers except the island owner
 * one look players up by UUID, so they work for offline players. The island owner replacer depends
 * on where an online player stands. Missing locations or leaders become "0" or an empty string
 * rather than an error. Every placeholder is added before the final registerPlaceHolder call.
 */
package be.velledex.featherboardcore.placeholders;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class AskyBlockPlaceholder extends Placeholder {

	public AskyBlockPlaceholder(Plugin plugin) {
		super(plugin, "askyblock");
		addCondition(ConditionType.PLUGIN, "ASkyBlock");
		// Coordinates come from getBlockX/Y/Z, the integer block position of the stored home. A
		// player with no home gets "0" on each axis, so a real home at x=0 and no home print the
		// same text.
		addOfflinePlaceholder("askyblock_home_x", "ASkyblock home x position", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				if (ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()) == null) {
					return "0";
				} else
					return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockX() + "";
			}
		});
		addOfflinePlaceholder("askyblock_home_y", "ASkyblock home y position", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				if (ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()) == null) {
					return "0";
				} else
					return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockY() + "";
			}
		});
		addOfflinePlaceholder("askyblock_home_z", "ASkyblock home z position", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				if (ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()) == null) {
					return "0";
				} else
					return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockZ() + "";
			}
		});
		// The level is appended to an empty string, so whatever numeric type the API returns is
		// printed in its default Java text form.
		addOfflinePlaceholder("askyblock_island_level", "ASkyblock island level", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return ASkyBlockAPI.getInstance().getIslandLevel(player.getUniqueId()) + "";
			}
		});
		// Same pattern as the home coordinates but reads the island location, giving "0" when the
		// player has no island.
		addOfflinePlaceholder("askyblock_island_x", "ASkyblock island x position", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				if (ASkyBlockAPI.getInstance().getIslandLocation(player.getUniqueId()) == null) {
					return "0";
				} else
					return ASkyBlockAPI.getInstance().getIslandLocation(player.getUniqueId()).getBlockX() + "";
			}
		});
		addOfflinePlaceholder("askyblock_island_y", "ASkyblock island y position", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				if (ASkyBlockAPI.getInstance().getIslandLocation(player.getUniqueId()) == null) {
					return "0";
				} else
					return ASkyBlockAPI.getInstance().getIslandLocation(player.getUniqueId()).getBlockY() + "";
			}
		});
		addOfflinePlaceholder("askyblock_island_z", "ASkyblock island z position", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				if (ASkyBlockAPI.getInstance().getIslandLocation(player.getUniqueId()) == null) {
					return "0";
				} else
					return ASkyBlockAPI.getInstance().getIslandLocation(player.getUniqueId()).getBlockZ() + "";
			}
		});
		// Registered through addPlaceholder and overrides both overloads. The offline form always
		// returns an empty string. The online form asks for the owner at the player's current
		// location, so it names whoever owns the island being stood on, not the player's own
		// island.
		addPlaceholder("askyblock_island_owner", "ASkyblock island owner", new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				// A location with no owner gives an empty string; otherwise the owner is resolved
				// to a name through Bukkit.getOfflinePlayer.
				if (ASkyBlockAPI.getInstance().getOwner(player.getPlayer().getLocation()) == null) {
					return "";
				} else
					return Bukkit
							.getOfflinePlayer(ASkyBlockAPI.getInstance().getOwner(player.getPlayer().getLocation()))
							.getName();
			}
		});
		addOfflinePlaceholder("askyblock_team_leader", "ASkyblock team leader", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// A player without a team leader gets an empty string; otherwise the leader is
				// looked up through Bukkit.getOfflinePlayer and printed by name.
				if (ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId()) == null) {
					return "";
				} else
					return Bukkit.getOfflinePlayer(ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId()))
							.getName();
			}

		});
		addOfflinePlaceholder("askyblock_team_members", "ASkyblock team members", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Prints only the size of the member list returned for this player, not the names.
				return ASkyBlockAPI.getInstance().getTeamMembers(player.getUniqueId()).size() + "";
			}

		});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
	}

}
