package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.placeholders.events.PlaceholdersLoadedEvent;

import org.bukkit.plugin.Plugin;

public class PlaceholderLoader {

	/**
	 * Rebuilds the whole placeholder set, with each group's constructor adding itself, as
	 * PlayerPlaceholders does through registerPlaceHolder.
	 */
	public static void registerAll(Plugin plugin) {
		// Must run before any constructor below. Clearing afterwards would drop the groups just
		// registered.
		Placeholder.clear();
		/* Bukkit placeholders */
		new BukkitPlaceholders(plugin);
		new BukkitExtraPlaceholders(plugin);
		/* Permissions plugin placeholders */
		new PermissionsPlaceholder(plugin);
		/* Player placeholders */
		new PlayerPlaceholders(plugin);
		new PlayerExtraPlaceholders(plugin);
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
			new FactionsPlaceholder(plugin);
		}
		/* Multiverse-Core */
		new MultiversePlaceholder(plugin);
		/* Player Points */
		new PlayerPointsPlaceholder(plugin);
		/* XP Bank */
		new XpBankPlaceholder(plugin);
		new XpBankExtraPlaceholder(plugin);
		/* mcMMO */
		new McMMOPlaceholder(plugin);
		/* LibsDisguises */
		new LibsDisguisesPlaceholder(plugin);
		/* War Tycoon */
		new WarTycoonPlaceholder(plugin);
		/* EZBlocks */
		new EZBlocksPlaceholder(plugin);
		new EZPrestigePlaceholder(plugin);
		new EZRanksLitePlaceholder(plugin);
		/* Essentials */
		new EssentialsPlaceholder(plugin);
		/* Grief Prevention */
		new GriefPreventionPlaceholder(plugin);
		/* WorldEdit */
		new WorldEditPlaceholder(plugin);
		/* Donations Holograms */
		new DonationsHologramsPlaceholder(plugin);
		/* Auto Sell */
		new AutoSellPlaceholder(plugin);
		/* Battle Levels */
		new BattleLevelsExtraPlaceholder(plugin);
		new BattleLevelsPlaceholder(plugin);
		new SkillAPIPlaceholder(plugin);
		new GAListenerPlaceholder(plugin);
		/* War Tycoon */
		new WarTycoonExtraPlaceholder(plugin);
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
		new DxlPlaceholder(plugin);
		/* Teams */
		new TeamsPlaceholder(plugin);
		/* World Information */
		new WorldPlaceholder(plugin);
		/* USkyBlock */
		new USkyBlockPlaceholder(plugin);
		/* SQLPerms */
		new SQLPermsPlaceholder(plugin);
		new MiscPlaceholders(plugin);
		/* PlotSquared */
		new PlotSquaredPlaceholder(plugin);
		/* ChatReaction */
		new ChatReactionPlaceholder(plugin);
		new GeneralPlaceholders(plugin);
		new WorldExtraPlaceholder(plugin);
		new EntitiesPlaceholder(plugin);
		/* Mysql */
		new MysqlPlaceholder(plugin);
		/* System */
		new SystemPlaceholder(plugin);
		// Add new groups above the loaded event below, so that event is raised only after every
		// group is in place.
		new SystemExtraPlaceholder(plugin);
		// Events
		new PlaceholdersLoadedEvent(plugin);
	}

}
