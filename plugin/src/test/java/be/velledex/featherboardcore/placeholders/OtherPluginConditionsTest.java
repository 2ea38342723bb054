package be.velledex.featherboardcore.placeholders;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PLUGIN and VERSION conditions of the other plug-ins' groups
 */
public class OtherPluginConditionsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void groupsOfAbsentPluginsStayDisabled() throws Exception {
		CraftServer server = OtherPluginPlaceholdersTest.start(folder.getRoot());
		try {
			Player steve = Bukkit.getPlayerExact("Steve");
			for (String[] group : OtherPluginPlaceholdersTest.groups())
				assertEquals(group[0], group[2], Placeholder.replacePlaceholders(group[2], steve));
		} finally {
			server.stop();
		}
	}

	/**
	 * With no votes and a region without owners the groups show their empty value; a team's leader is named
	 */
	@Test
	public void noVotesNoOwnersAndATeamsLeader() throws Exception {
		String[][] data = { { "UltimateVotes", "players: {}" }, { "WorldGuard", "regions: {world: {hall: {min: '-50,0,-50', max: '50,255,50'}}}" },
				{ "Teams", "teams: {Red: {leader: Alex, members: [Steve], home: 'world,1,64,2'}}" } };
		for (String[] group : data) {
			new File(folder.getRoot(), "plugins/" + group[0]).mkdirs();
			Files.write(new File(folder.getRoot(), "plugins/" + group[0] + "/data.yml").toPath(), group[1].getBytes(StandardCharsets.UTF_8));
		}
		CraftServer server = OtherPluginPlaceholdersTest.start(folder.getRoot());
		try {
			server.join("Alex");
			assertEquals("|0|Unknown|Alex", Placeholder.replacePlaceholders(
					"{ultimatevotes_topplayer}|{ultimatevotes_topplayercount}|{worldguard_region_owner}|{teams_team_leader}",
					Bukkit.getPlayerExact("Steve")));
		} finally {
			server.stop();
		}
	}

	/**
	 * Factions 1.6 (FactionsUUID) enables its own group, and the loader leaves out the Factions 2 one
	 */
	@Test
	public void factionsOfVersion16ShowTheFactionsUUIDGroup() throws Exception {
		File jar = folder.newFolder("factions-jar"), data = new File(folder.getRoot(), "plugins/Factions");
		Files.write(new File(jar, "plugin.yml").toPath(),
				"name: Factions\nversion: 1.6.9.5\nmain: com.massivecraft.factions.Factions\n".getBytes(StandardCharsets.UTF_8));
		CraftServer server = CraftServer.start(folder.getRoot());
		try {
			// Its data folder is made once the server has started, so that the Factions 2 stand-in stays out
			data.mkdirs();
			Files.write(new File(data, "data.yml").toPath(), ("factions: {Red: {leader: Alex, claims: ['world,2,3']}}\n"
					+ "players: {Steve: {faction: Red}, Alex: {faction: Red}}").getBytes(StandardCharsets.UTF_8));
			server.loadPlugin(jar);
			OtherPluginPlaceholdersTest.join(server);
			// The land claimed and the leader, who is offline; Bob is in the wilderness, which has no leader
			server.join("Bob");
			assertEquals("Red 1 Alex {factions_faction_name}", Placeholder.replacePlaceholders(
					"{factionsuuid_faction_name} {factionsuuid_faction_landcount} {factionsuuid_faction_leadername} {factions_faction_name}",
					Bukkit.getPlayerExact("Steve")));
			assertEquals("", Placeholder.replacePlaceholders("{factionsuuid_faction_leadername}", Bukkit.getPlayerExact("Bob")));
		} finally {
			server.stop();
		}
	}
}
