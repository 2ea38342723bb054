/*
 * Publishes four DonationsHolograms values as player-independent placeholders, added under a
 * condition on the DonationsHolograms plugin. Each replacer reads a static field of that plugin at
 * lookup time and converts it with String.valueOf, so the shown value follows whatever the plugin
 * last stored there.
 */
package be.velledex.featherboardcore.placeholders;

import com.gmail.filoghost.donationsholograms.DonationsHolograms;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class DonationsHologramsPlaceholder extends Placeholder {

	public DonationsHologramsPlaceholder(Plugin plugin) {
		super(plugin, "donationsholograms");
		addCondition(ConditionType.PLUGIN, "DonationsHolograms");
		addOfflinePlaceholder("donationsholograms_percentage",
				"DonationsHolograms percentage", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// The player argument is ignored here and in the three replacers below, so
						// every viewer sees the same value.
						return String.valueOf(DonationsHolograms.percentage);
					}
				});
		addOfflinePlaceholder("donationsholograms_donationsgoal",
				"DonationsHolograms donations goal", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return String.valueOf(DonationsHolograms.donationsGoal);
					}
				});
		addOfflinePlaceholder("donationsholograms_completedgoal",
				"DonationsHolograms completed goal", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return String
								.valueOf(DonationsHolograms.completedGoal);
					}
				});
		addOfflinePlaceholder("donationsholograms_progressbar",
				"DonationsHolograms progress bar", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// The progress bar is passed through as stored, with no formatting added
						// here.
						return String.valueOf(DonationsHolograms.progressBar);
					}
				});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
