// Stand-in for DonationsHolograms's API (com.gmail.filoghost.donationsholograms.DonationsHolograms): only the members the placeholders call; data from plugins/DonationsHolograms/data.yml.
package com.gmail.filoghost.donationsholograms;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class DonationsHolograms extends JavaPlugin {
	public static double percentage;
	public static double donationsGoal;
	public static boolean completedGoal;
	public static String progressBar;

	@Override
	public void onEnable() {
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		double donations = data.getDouble("donations");
		donationsGoal = data.getDouble("donationsGoal");
		percentage = donationsGoal > 0 ? donations * 100.0 / donationsGoal : 0.0;
		completedGoal = donationsGoal > 0 && donations >= donationsGoal;
		progressBar = data.getString("progressBar");
	}
}
