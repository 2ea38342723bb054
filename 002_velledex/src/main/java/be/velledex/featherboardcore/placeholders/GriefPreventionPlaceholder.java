/*
 * Reports GriefPrevention data for a player, online or offline: the number of claims, the spam
 * count, and bonus, accrued and remaining claim blocks. Each replacer reads
 * GriefPrevention.instance, fetches the player's PlayerData from its dataStore by UUID, and
 * converts one value to a string. The group requires the GriefPrevention plugin, and initialize
 * does nothing.
 */
package be.velledex.featherboardcore.placeholders;

import me.ryanhamshire.GriefPrevention.GriefPrevention;
import me.ryanhamshire.GriefPrevention.PlayerData;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class GriefPreventionPlaceholder extends Placeholder {

	public GriefPreventionPlaceholder(Plugin plugin) {
		super(plugin, "griefprevention");
		addCondition(ConditionType.PLUGIN, "GriefPrevention");
		addOfflinePlaceholder("griefprevention_claims", "GriefPrevention claims", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				GriefPrevention inst = GriefPrevention.instance;
				// Keyed by UUID, which an OfflinePlayer provides even when the player is not
				// online.
				PlayerData pd = inst.dataStore.getPlayerData(player.getUniqueId());
				// Counts the entries in the player's claim list; for example, two claims give "2".
				return pd.getClaims().size() + "";
			}
		});

		addOfflinePlaceholder("griefprevention_spamcount", "GriefPrevention spam count", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						GriefPrevention inst = GriefPrevention.instance;
						PlayerData pd = inst.dataStore.getPlayerData(player.getUniqueId());
						// spamCount is read directly as a field of PlayerData.
						return pd.spamCount + "";
					}
				});

		addOfflinePlaceholder("griefprevention_bonusclaims", "GriefPrevention bonus claims", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						GriefPrevention inst = GriefPrevention.instance;
						PlayerData pd = inst.dataStore.getPlayerData(player.getUniqueId());
						// Bonus claim blocks, counted separately from the accrued blocks below.
						return pd.getBonusClaimBlocks() + "";
					}
				});

		addOfflinePlaceholder("griefprevention_accruedclaims", "GriefPrevention Accrued claims", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						GriefPrevention inst = GriefPrevention.instance;
						PlayerData pd = inst.dataStore.getPlayerData(player.getUniqueId());
						// Claim blocks the player has accrued.
						return pd.getAccruedClaimBlocks() + "";
					}
				});

		addOfflinePlaceholder("griefprevention_remainingclaims", "GriefPrevention Remaining claims", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						GriefPrevention inst = GriefPrevention.instance;
						PlayerData pd = inst.dataStore.getPlayerData(player.getUniqueId());
						// Remaining claim blocks, as PlayerData computes them.
						return pd.getRemainingClaimBlocks() + "";
					}
				});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
