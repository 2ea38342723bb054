/*
 * Exposes Towny resident and town data as placeholders, behind a PLUGIN condition naming Towny.
 * Resident values are looked up by player name in the TownyUniverse of the Towny instance that
 * initialize obtains through TownyHook. Town-of-player values come from TownyHook.getTown, and
 * current-town values come from the town block at an online player's location. Every replacer
 * returns an empty string when no resident or town is found, and the try-wrapped ones also return
 * it when the lookup throws.
 */
package be.velledex.featherboardcore.placeholders;

import com.palmergames.bukkit.towny.Towny;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import be.velledex.featherboardcore.hooks.TownyHook;
import be.velledex.featherboardcore.utils.text.TextFormatter;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TownyPlaceholder extends Placeholder {
	/**
	 * Set by initialize; the resident replacers read it, so they rely on initialize having run.
	 */
	private Towny towny = null;

	public TownyPlaceholder(Plugin plugin) {
		super(plugin, "towny");
		// The condition names the Towny plugin, whose classes every replacer here uses.
		addCondition(ConditionType.PLUGIN, "Towny");
		/*
		 * Placeholder: towny_resident_title <Description: Towny resident
		 * title>
		 */
		addOfflinePlaceholder("towny_resident_title", "Towny resident title",
				true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						try {
							// Residents are looked up by player name. A missing resident returns
							// "" at the null check, and any exception, including one from a
							// still-null towny field, is caught and also returns "".
							Resident resident = towny.getTownyUniverse()
									.getResident(player.getName());
							if (resident == null)
								return "";
							return resident.getTitle();
						} catch (Exception ex) {
							return "";
						}
					}
				});
		/*
		 * Placeholder: towny_resident_formattedname <Description: Towny
		 * resident chat formatted name>
		 */
		addOfflinePlaceholder("towny_resident_formattedname",
				"Towny resident chat formatted name", true,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						try {
							Resident resident = towny.getTownyUniverse()
									.getResident(player.getName());
							if (resident == null)
								return "";
							return resident.getChatFormattedName();
						} catch (Exception ex) {
							return "";
						}
					}
				});
		/*
		 * Placeholder: towny_resident_name <Description: Towny resident name>
		 */
		addOfflinePlaceholder("towny_resident_name", "Towny resident name",
				true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						try {
							Resident resident = towny.getTownyUniverse()
									.getResident(player.getName());
							if (resident == null)
								return "";
							return resident.getName();
						} catch (Exception ex) {
							return "";
						}
					}
				});
		/*
		 * Placeholder: towny_resident_surname <Description: Towny resident
		 * surname>
		 */
		addOfflinePlaceholder("towny_resident_surname",
				"Towny resident surname", true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						try {
							Resident resident = towny.getTownyUniverse()
									.getResident(player.getName());
							if (resident == null)
								return "";
							return resident.getSurname();
						} catch (Exception ex) {
							return "";
						}
					}
				});
		/*
		 * Placeholder: towny_resident_friends <Description: Towny resident
		 * friends count>
		 */
		addOfflinePlaceholder("towny_resident_friends",
				"Towny resident friends count", true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						try {
							Resident resident = towny.getTownyUniverse()
									.getResident(player.getName());
							if (resident == null)
								return "";
							return resident.getFriends().size() + "";
						} catch (Exception ex) {
							return "";
						}
					}
				});
		/*
		 * Placeholder: towny_town_name <Description: Towny town name>
		 */
		addOfflinePlaceholder("towny_town_name", "Towny town name", true,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// Unlike the resident replacers, the town lookups go through TownyHook and
						// have no try block, so only a null town is turned into "".
						Town town = TownyHook.getTown(player);
						if (town == null)
							return "";
						// The configured town_name.format has every {TOWN} replaced by the town
						// name before TextFormatter.format runs on it: a format of "Town: {TOWN}"
						// with town Oakvale gives "Town: Oakvale" before formatting.
						return TextFormatter.format(getConfig()
								.getString("town_name.format")
								.replace("{TOWN}", town.getName()));
					}
				});
		/*
		 * Placeholder: towny_town_nameformatted <Description: Towny town
		 * formatted name>
		 */
		addOfflinePlaceholder("towny_town_nameformatted",
				"Towny town formatted name", true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						Town town = TownyHook.getTown(player);
						if (town == null)
							return "";
						// Returns Towny's own formatted name, with no config format applied.
						return town.getFormattedName();
					}
				});
		/*
		 * Placeholder: towny_currenttown_name <Description: Towny town name at
		 * current position>
		 */
		addPlaceholder("towny_currenttown_name",
				"Towny town name at current position",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						try {
							// Uses the town block under the player's current location rather than
							// their residency, so the result changes as the player moves; any
							// exception while resolving the block or its town gives "".
							Town town = TownyUniverse.getTownBlock(
									player.getLocation()).getTown();
							if (town == null)
								return "";
							return TextFormatter.format(getConfig()
									.getString("town_name.format")
									.replace("{TOWN}", town.getName()));
						} catch (Exception ex) {
							return "";
						}
					}
				});
		/*
		 * Placeholder: towny_currenttown_nameformatted <Description: Towny town
		 * formatted name at current position>
		 */
		addPlaceholder("towny_currenttown_nameformatted",
				"Towny town formatted name at current position",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						try {
							Town town = TownyUniverse.getTownBlock(
									player.getLocation()).getTown();
							if (town == null)
								return "";
							return town.getFormattedName();
						} catch (Exception ex) {
							return "";
						}
					}
				});
		// Added after every placeholder above, so registration sees them all.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// The hook call comes before getTowny, and the instance it returns is stored for the
		// resident replacers.
		TownyHook.hook(plugin, false);
		towny = TownyHook.getTowny();
	}
}
