package be.velledex.featherboardcore.placeholders;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The TPS line on a board: 20 until the first sample (every 100 ticks), then the rate the ticks ran at
 */
public class TpsPlaceholderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsTheRateTheTicksRanAt() throws Exception {
		File config = new File(folder.getRoot(), "plugins/FeatherBoard/config.yml");
		config.getParentFile().mkdirs();
		String defaults = new String(Files.readAllBytes(Paths.get(Placeholder.class.getResource("/config.yml").toURI())), StandardCharsets.UTF_8);
		Files.write(config.toPath(), defaults.replace("&7Player: &f{player}", "TPS {tps_rounded}").getBytes(StandardCharsets.UTF_8));
		CraftServer server = CraftServer.start(folder.getRoot());
		try {
			server.loadPlugin(new File(Placeholder.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
			server.join("Steve");
			server.tick(40);
			assertTrue(server.sidebar("Steve").toString(), server.sidebar("Steve").toString().contains("TPS 20.0"));
			// The stand-in runs these 100 ticks in far less than the 5 seconds of a real server
			server.tick(100);
			Matcher tps = Pattern.compile("TPS ([0-9.]+)").matcher(server.sidebar("Steve").toString());
			assertTrue(server.sidebar("Steve").toString(), tps.find() && Double.parseDouble(tps.group(1)) > 20);
		} finally {
			server.stop();
		}
	}
}
