/*
 * Exposes data from the Teams plugin's TeamManager as placeholders, behind a PLUGIN condition
 * naming Teams. One key counts all created teams and is added as an offline placeholder. The rest
 * take an online Player and query the manager afresh on each call through
 * TeamManager.getTeamManager(). Home coordinates, home world, team name and leader all use the
 * first entry of getInTeam for the player. They fall back to "0" or an empty string when the
 * player is in no team or that team has no home.
 */
package be.velledex.featherboardcore.placeholders;

import me.Coder_M.Teams.TeamManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TeamsPlaceholder extends Placeholder {
	public TeamsPlaceholder(Plugin plugin) {
		super(plugin, "teams");
		// The condition names the Teams plugin, which the imported TeamManager comes from.
		addCondition(ConditionType.PLUGIN, "Teams");
		// The count ignores the player argument, since it reads only the global list of created
		// teams.
		addOfflinePlaceholder("teams_totalamount",
				"Teams total amount of teams", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							final OfflinePlayer player) {
						TeamManager manager = TeamManager.getTeamManager();
						return manager.getCreatedTeams().size() + "";
					}
				});
		/*
		 * Placeholder: teams_amount <Description: Teams teams the player is
		 * in>
		 */
		addPlaceholder("teams_amount", "Teams teams the player is in",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						return manager.getInTeamAmount(player) + "";
					}
				});
		/*
		 * Placeholder: teams_hasinvite <Description: Teams player has invite>
		 */
		addPlaceholder("teams_hasinvite", "Teams player has invite",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						// Boolean results render as "true" or "false" through string
						// concatenation; teams_isleader below does the same.
						return manager.hasInvites(player) + "";
					}
				});
		/*
		 * Placeholder: teams_isleader <Description: Teams player is team
		 * leader>
		 */
		addPlaceholder("teams_isleader", "Teams player is team leader",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						return manager.isTeamLeader(player) + "";
					}
				});
		/*
		 * Placeholder: teams_leadernames <Description: Teams player is leader
		 * of (comma seperated)>
		 */
		addPlaceholder("teams_leadernames",
				"Teams player is leader of (comma seperated)",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						// Appends "name," for each led team and then drops the last comma: [red,
						// blue] becomes "red,blue," and then "red,blue". With no led teams the
						// result stays empty and the substring step is skipped.
						String result = "";
						for (String team : manager.getTeamLeaderNames(player)) {
							result += team + ",";
						}
						if (!result.equals("")) {
							result = result.substring(0, result.length() - 1);
						}
						return result;
					}
				});
		/*
		 * Placeholder: teams_home_x <Description: Teams home location X
		 * position of first team>
		 */
		addPlaceholder("teams_home_x",
				"Teams home location X position of first team",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						// Only the first team in getInTeam is used; a player in no team gets "0",
						// so get(0) is never reached on an empty list.
						if (manager.getInTeam(player).size() == 0) {
							return "0";
						}
						// A first team without a home also gives "0", which keeps the getBlockX
						// call below away from a null location.
						if (manager.getTeamHome(manager.getInTeam(player)
								.get(0)) == null) {
							return "0";
						}
						// getBlockX gives the whole block coordinate, so a home at x = 12.7 shows
						// "12".
						return manager.getTeamHome(
								manager.getInTeam(player).get(0)).getBlockX()
								+ "";
					}
				});
		/*
		 * Placeholder: teams_home_y <Description: Teams home location Y
		 * position of first team>
		 */
		addPlaceholder("teams_home_y",
				"Teams home location Y position of first team",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						if (manager.getInTeam(player).size() == 0) {
							return "0";
						}
						if (manager.getTeamHome(manager.getInTeam(player)
								.get(0)) == null) {
							return "0";
						}
						return manager.getTeamHome(
								manager.getInTeam(player).get(0)).getBlockY()
								+ "";
					}
				});
		/*
		 * Placeholder: teams_home_z <Description: Teams home location Z
		 * position of first team>
		 */
		addPlaceholder("teams_home_z",
				"Teams home location Z position of first team",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						if (manager.getInTeam(player).size() == 0) {
							return "0";
						}
						if (manager.getTeamHome(manager.getInTeam(player)
								.get(0)) == null) {
							return "0";
						}
						return manager.getTeamHome(
								manager.getInTeam(player).get(0)).getBlockZ()
								+ "";
					}
				});
		/*
		 * Placeholder: teams_home_world <Description: Teams home location world
		 * of first team>
		 */
		addPlaceholder("teams_home_world",
				"Teams home location world of first team",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						if (manager.getInTeam(player).size() == 0) {
							// The world placeholder uses the same "0" fallback as the coordinates,
							// so "0" can appear where a world name is expected.
							return "0";
						}
						if (manager.getTeamHome(manager.getInTeam(player)
								.get(0)) == null) {
							return "0";
						}
						return manager.getTeamHome(
								manager.getInTeam(player).get(0)).getWorld()
								.getName()
								+ "";
					}
				});
		/*
		 * Placeholder: teams_team <Description: Teams team name of first team>
		 */
		addPlaceholder("teams_team", "Teams team name of first team",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						if (manager.getInTeam(player).size() == 0) {
							return "";
						}
						// The team name is returned only when that first team also has a home; a
						// team without one yields an empty string.
						if (manager.getTeamHome(manager.getInTeam(player)
								.get(0)) == null) {
							return "";
						}
						return manager.getInTeam(player).get(0) + "";
					}
				});
		/*
		 * Placeholder: teams_team_leader <Description: Teams team leader of
		 * first team>
		 */
		addPlaceholder("teams_team_leader",
				"Teams team leader of first team",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						TeamManager manager = TeamManager.getTeamManager();
						if (manager.getInTeam(player).size() == 0) {
							return "";
						}
						if (manager.getTeamHome(manager.getInTeam(player)
								.get(0)) == null) {
							return "";
						}
						// The leader is the online player who leads that team; with the leader
						// offline the result is "".
						for (Player online : Bukkit.getOnlinePlayers()) {
							// Scans the online players and returns the first whose led-team names
							// contain the given player's first team; this costs one
							// getTeamLeaderNames call per online player.
							if (manager.getTeamLeaderNames(online).contains(
									manager.getInTeam(player).get(0))) {
								return online.getName();
							}
						}
						return "";
					}
				});

		// Runs after all the placeholders above are added, so registration sees the full set.
		registerPlaceHolder(this);
	}

	/**
	 * Left empty because every replacer fetches the manager itself on each call instead of holding
	 * it in a field.
	 */
	@Override
	public void initialize() {
	}
}
