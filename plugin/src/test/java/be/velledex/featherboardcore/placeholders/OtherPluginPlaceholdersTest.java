/*
 * Runs one check for each row of groups(). A row names a plug-in, the YAML written to that
 * plug-in's data.yml, a line of placeholders, and the text expected when Steve views it. The
 * class-rule folder and the static server are shared by every row: start writes all rows' data
 * before a single server boots, so each test only reads and replaces. OtherPluginConditionsTest
 * reuses groups() and the static start and join helpers. It boots its own servers in a different
 * folder, with less data or none.
 */
package be.velledex.featherboardcore.placeholders;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each group of another plug-in's placeholders shows that plug-in's value (its stand-in given
 * data) for the viewer; without the plug-in the group stays disabled and the text stays.
 */
@RunWith(Parameterized.class)
public class OtherPluginPlaceholdersTest {
	/**
	 * A class rule, so the folder exists before start runs and is removed only after stop has run.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Set once in start and stopped in stop. The test reads its player through Bukkit rather than
	 * through this field.
	 */
	static CraftServer server;

	/**
	 * The pattern {0} labels each run with its first column, the plug-in name.
	 */
	@Parameters(name = "{0}")
	public static List<String[]> groups() {
		// Columns are plug-in name, data.yml text, line, and expected result. Some expected values
		// are derived. mcMMO's 10 is MINING 7 plus SWORDS 3. DonationsHolograms' 25.0 is 50 of a
		// goal of 200. VoteParty's 43 is 50 needed minus 7 current. In the Factions row both home
		// placeholders give empty text, so the result ends after the member names.
		return Arrays.asList(new String[][] {
				{ "Vault", "players: {Steve: {groups: [admin]}}\ngroups: {admin: {prefix: '[A]'}}", "{group} {prefix}",
						"admin [A]" },
				{ "Towny", "towns: {Oak: {}}\nresidents: {Steve: {town: Oak}}", "{towny_town_name}", "Oak" },
				{ "Factions", "factions: {Red: {leader: Steve}}\nplayers: {Steve: {faction: Red}, Alex: {faction: Red}, Bob: {faction: Red}}",
						"{factions_faction_name}: {factions_members_name}{factions_faction_home}{factions_locationfaction_home}",
						"Red: Steve, Alex, Bob" },
				{ "Multiverse-Core", "worlds: {world: {alias: Overworld}}", "{mv_worldalias}", "Overworld" },
				{ "PlayerPoints", "points: {Steve: 42}", "{playerpoints}", "42" },
				{ "mcMMO", "players: {Steve: {levels: {MINING: 7, SWORDS: 3}}}", "{mcmmo_powerlevel}", "10" },
				{ "LibsDisguises", "disguises: {Steve: zombie}", "{libsdisguises_disguise}", "ZOMBIE" },
				{ "EZBlocks", "blocks: {Steve: 1500}", "{ezblocks_blocksmined}", "1500" },
				{ "EZPrestige", "prestiges: [{displayName: P1, cost: 1000}]\nplayers: {Steve: 1}",
						"{ezprestige_currentprestige}", "P1" },
				{ "EZRanksLite", "ranks: {A: {rankup: B, cost: 1000}, B: {}}\nplayers: {Steve: {rank: A}}",
						"{ezrankslite_rankto}", "B" },
				{ "Essentials", "players: {Steve: {afk: true}}", "{essentials_afk}", "true" },
				{ "GriefPrevention", "players: {Steve: {bonusClaimBlocks: 100}}", "{griefprevention_bonusclaims}", "100" },
				{ "DonationsHolograms", "donations: 50\ndonationsGoal: 200", "{donationsholograms_percentage}", "25.0" },
				{ "AutoSell", "players: {Steve: {shop: Miner}}", "{autosell_currentshop_name}", "Miner" },
				{ "BattleLevels", "players: {Steve: {level: 9}}", "{battlelevels_level}", "9" },
				{ "SkillAPI", "players: {Steve: {level: 4}}", "{skillapi_level}", "4" },
				{ "GAListener", "players: {Steve: {votes: 12}}", "{galistener_votetotal}", "12" },
				{ "Autorank", "players: {Steve: {group: Builder}}", "{autorank_primarygroup}", "Builder" },
				{ "EnjinMinecraftPlugin", "points: {Steve: 300}", "{enjin_points}", "300" },
				{ "Marriage", "players: {Steve: {partner: Alex}}", "{marriage_partner}", "Alex" },
				{ "PlotMe", "worlds: {world: {plots: {'0;0': {owner: Steve}}}}", "{plotme_currentplot_owner}", "Steve" },
				{ "PlotSquared", "plots: {world: {'0;0': {owner: Steve, alias: Home}}}", "{plotsquared_currentplot_alias}",
						"Home" },
				{ "ChatReaction", "wins: {Steve: 5}", "{chatreaction_wins}", "5" },
				{ "Teams", "teams: {Red: {leader: Steve, home: 'world,1,64,2'}}", "{teams_team}", "Red" },
				{ "uSkyBlock", "players: {Steve: {island: 'world,0,64,0', islandLevel: 12}}", "{uskyblock_level}", "12.0" },
				{ "SQLPerms", "players: {Steve: {global: Admin}}", "{sqlperms_rank:global}", "Admin" },
				{ "ASkyBlock", "players: {Steve: {level: 12}}", "{askyblock_island_level}", "12" },
				{ "UltimateVotes", "players: {Steve: {total: 33}}", "{ultimatevotes_totalvotes}", "33" },
				{ "VoteParty", "currentVotes: 7\nvotesNeeded: 50", "{voteparty_votesremaining}", "43" },
				{ "WickedSkyWars", "players: {Steve: {kills: 21}}", "{wickedskywars_kills}", "21" },
				{ "WorldGuard", "regions: {world: {spawn: {min: '-50,0,-50', max: '50,255,50', owners: [Steve]}}}",
						"{worldguard_region_id}", "spawn" },
				{ "Skript", "variables: {'coins::steve': 5, 'gems::steve': 7.0}",
						"{skript:coins::%player%} {skript_asinteger:gems::%player%}", "5 7" },
				{ "Thirst", "thirst: {Steve: 80}", "{thirst_thirst}", "80" },
				{ "TokenEnchant", "tokens: {Steve: 2.5}", "{tokenenchant_tokens}", "2.5" } });
	}

	/**
	 * The Parameterized runner fills these four public fields from a row's columns, in this order,
	 * before each test.
	 */
	@Parameter(0)
	public String plugin;
	@Parameter(1)
	public String data;
	@Parameter(2)
	public String line;
	@Parameter(3)
	public String value;

	/**
	 * A server with every stand-in given its data, and FeatherBoard
	 */
	@BeforeClass
	public static void start() throws Exception {
		// Every row's data is written here, before the single server starts. No row writes data
		// later.
		for (String[] group : groups()) {
			File dir = new File(folder.getRoot(), "plugins/" + group[0]);
			dir.mkdirs();
			Files.write(new File(dir, "data.yml").toPath(), group[1].getBytes(StandardCharsets.UTF_8));
		}
		// The public start overload does the booting. This method only prepares the files first.
		server = start(folder.getRoot());
	}

	/**
	 * Boots a server on the given folder, then goes through join. Callers decide beforehand which
	 * data folders exist.
	 */
	static CraftServer start(File root) throws Exception {
		return join(CraftServer.start(root));
	}

	/**
	 * Loads FeatherBoard on the server and lets Steve join
	 */
	static CraftServer join(CraftServer server) throws Exception {
		// FeatherBoard is loaded from wherever Placeholder's class was loaded from, the compiled
		// classes or jar under test.
		server.loadPlugin(new File(Placeholder.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		server.join("Steve");
		// One tick is run after Steve joins and before the server is handed back, so callers read
		// values only after that tick.
		server.tick(1);
		// Returns the same server, which lets start return it directly.
		return server;
	}

	@AfterClass
	public static void stop() {
		// Stops the shared server once all rows have run. The class-rule folder is deleted after
		// this.
		server.stop();
	}

	@Test
	public void showsThePluginsValue() {
		// Steve is looked up by name through Bukkit, which the running server answers.
		Player steve = Bukkit.getPlayerExact("Steve");
		// The whole line is compared, so leftover braces or extra text around the placeholders
		// fail the row.
		assertEquals(value, Placeholder.replacePlaceholders(line, steve));
	}
}
