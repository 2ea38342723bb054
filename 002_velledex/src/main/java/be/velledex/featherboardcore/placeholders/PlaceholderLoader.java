/*
 * Rebuilds the set of placeholder groups. It clears the shared Placeholder state, constructs one
 * object per group, each given the owning plugin, and constructs PlaceholdersLoadedEvent only
 * after every group exists. When asked, it also logs roughly how much heap the construction took.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.placeholders.events.PlaceholdersLoadedEvent;
import be.velledex.featherboardcore.utils.ConsoleLogger;

import org.bukkit.plugin.Plugin;

public class PlaceholderLoader {

	/**
	 * logMemory only controls the KB log line; every group is constructed whether it is true or
	 * false.
	 */
	public static void load(Plugin plugin, boolean logMemory) {
		// Used heap in bytes before loading: total minus free gives memory currently in use, not
		// the heap size.
		long memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		// Runs before any group is constructed, so this call cannot discard groups created later
		// in the same pass.
		Placeholder.clear();
		/* Bukkit placeholders */
		new BukkitPlaceholders(plugin);
		/* Permissions plugin placeholders */
		new PermissionsPlaceholder(plugin);
		/* Player placeholders */
		new PlayerPlaceholders(plugin);
		new PreviousNamesPlaceholder(plugin);
		new BungeeCordPlaceholder(plugin);
		new PingerPlaceholder(plugin);
		new GeographicPlaceholder(plugin);
		new CompassPlaceholder(plugin);
		new MemoryPlaceholder(plugin);
		new TpsPlaceholder(plugin);
		new TownyPlaceholder(plugin);
		// Factions placeholders are only registered when FactionsUUID is not enabled
		if (!new FactionsUUIDPlaceholder(plugin).isEnabled()) {
			// The FactionsUUID group is constructed inside the condition itself, so it is created
			// on every load whether or not this line runs.
			new FactionsPlaceholder(plugin);
		}
		/* Multiverse-Core */
		new MultiversePlaceholder(plugin);
		/* Player Points */
		new PlayerPointsPlaceholder(plugin);
		/* mcMMO */
		new McMMOPlaceholder(plugin);
		/* LibsDisguises */
		new LibsDisguisesPlaceholder(plugin);
		/* EZBlocks */
		new EZBlocksPlaceholder(plugin);
		new EZPrestigePlaceholder(plugin);
		new EZRanksLitePlaceholder(plugin);
		/* Essentials */
		new EssentialsPlaceholder(plugin);
		/* Grief Prevention */
		new GriefPreventionPlaceholder(plugin);
		/* Donations Holograms */
		new DonationsHologramsPlaceholder(plugin);
		/* Auto Sell */
		new AutoSellPlaceholder(plugin);
		/* Battle Levels */
		new BattleLevelsPlaceholder(plugin);
		new SkillAPIPlaceholder(plugin);
		new GAListenerPlaceholder(plugin);
		/* AutoRank */
		new AutorankPlaceholder(plugin);
		/* Enjin */
		new EnjinPlaceholder(plugin);
		/* Marriage */
		new MarriagePlaceholder(plugin);
		/* PlotMe */
		new PlotMePlaceholder(plugin);
		/* TokenEnchant */
		new TokenEnchantPlaceholder(plugin);
		/* Teams */
		new TeamsPlaceholder(plugin);
		/* World Information */
		new WorldPlaceholder(plugin);
		/* USkyBlock */
		new USkyBlockPlaceholder(plugin);
		/* SQLPerms */
		new SQLPermsPlaceholder(plugin);
		/* PlotSquared */
		new PlotSquaredPlaceholder(plugin);
		/* ChatReaction */
		new ChatReactionPlaceholder(plugin);
		new EntitiesPlaceholder(plugin);
		new StatisticsPlaceholder(plugin);
		new UnicodePlaceholder(plugin);
		new AskyBlockPlaceholder(plugin);
		new UltimateVotesPlaceholder(plugin);
		new VotePartyPlaceholder(plugin);
		new WickedSkyWarsPlaceholder(plugin);
		new WorldGuardPlaceholder(plugin);
		new SkriptPlaceholder(plugin);
		new ThirstPlaceholder(plugin);
		/* Mysql */
		new MysqlPlaceholder(plugin);
		// The figure is the growth in used heap across all constructions above, so any other
		// allocation or a garbage collection in that window shifts it.
		if (logMemory) {
			// Example: 40,000,000 bytes used before and 41,024,000 after give 1,024,000 / 1024 =
			// 1000 KB; integer division drops any remainder.
			ConsoleLogger.info("Placeholders use " + (Runtime.getRuntime().totalMemory()
					- Runtime.getRuntime().freeMemory() - memory) / 1024 + " KB of memory");
		}
		// Events
		new PlaceholdersLoadedEvent(plugin);
	}

}
