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
			Files.write(new File(data, "data.yml").toPath(),
					"factions: {Red: {}}\nplayers: {Steve: {faction: Red}}".getBytes(StandardCharsets.UTF_8));
			server.loadPlugin(jar);
			OtherPluginPlaceholdersTest.join(server);
			assertEquals("Red {factions_faction_name}", Placeholder.replacePlaceholders(
					"{factionsuuid_faction_name} {factions_faction_name}", Bukkit.getPlayerExact("Steve")));
		} finally {
			server.stop();
		}
	}
}
