/*
 * Builds the Factions placeholder set: the constructor passes an identifier up, records plugin and
 * version conditions, registers replacer objects under placeholder keys, and finally hands itself
 * to registerPlaceHolder. Keys group by data source: factions_faction_ keys such as hashome and
 * power read the player's own faction through MPlayer, factions_player_ keys read the MPlayer
 * record itself, factions_members_ keys turn the faction's member list into a String[], and
 * factions_locationfaction_ keys ask BoardColl which faction owns the player's current position.
 * Each replacer is given this instance plus the Class of the value it returns, so a key's value
 * type is fixed when it is registered.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * Keeps no fields of its own; what it holds is stored through the inherited add, condition and
 * description calls made in its constructor. The replacer classes in this package are
 * package-private and each takes this instance as its owner, so the constructor below is where
 * they are wired to it. To add a placeholder, write a replacer whose generic type matches the
 * Class it receives, return a boxed fallback for the null case as the existing ones do, and
 * register it in the constructor with the add method that fits whether it needs a live Player.
 */
public class FactionsPlaceholder extends Placeholder {

	/**
	 * Does nothing: every registration is done in the constructor, which ends by calling
	 * registerPlaceHolder, so the object is fully set up without this method. Anything added here
	 * would run at whatever point initialize is called, not as part of that constructor sequence.
	 */
	@Override
	public void initialize() {
	}

	/**
	 * Initialize Factions placeholder
	 * 
	 * @param plugin
	 *            Plugin
	 */
	public FactionsPlaceholder(Plugin plugin) {
		// Must be the first statement, as Java requires of a super call, so the base class
		// receives the owning plugin and the identifier factions2 before any inherited add or
		// condition method is used on this object. That identifier is a separate string from the
		// factions_ prefix carried by each key registered below, so changing one leaves the other
		// as it is. Each later call then layers data onto this same object: a PLUGIN condition, a
		// description, a VERSION condition, an address and the placeholder keys, with
		// registerPlaceHolder closing the sequence.
		super(plugin, "factions2");
		// Records a PLUGIN condition with the name Factions. The replacers registered below call
		// Factions and MassiveCore classes such as MPlayer, Faction, BoardColl and PS, so their
		// results only mean something while that plugin is present; this class never reads the
		// condition back itself, so any check of it happens in the base class methods that receive
		// it.
		addCondition(ConditionType.PLUGIN, "Factions");
		// Sets one description for the whole set, separate from the per-key description strings
		// passed to each add call below, which describe single placeholders such as Factions
		// player title. The text is stored as given; nothing in this class parses it.
		setDescription("Factions 2.7<");
		// Adds a second condition, of type VERSION with the value 2., next to the PLUGIN one; the
		// two are stored independently through addCondition. This class does not test either value
		// itself, so changing the string here changes only what is handed to the base class.
		addCondition(ConditionType.VERSION, "2.");
		// Stores the Factions resource page address. The registrations that follow take two
		// routes: offline keys go through addOfflinePlaceholder with the flag true and replacers
		// extending PlaceholderReplacer, which resolve an OfflinePlayer, while every
		// factions_locationfaction_ key uses addPlaceholder with no flag and a replacer extending
		// OnlinePlaceholderReplacer, because it needs a live Player's getLocation. The five string
		// factions_player_ replacers are chained with setDefaultOutput of an empty string, the
		// value their getters cast and return when MPlayer.get gives null; for such a player
		// factions_player_title yields empty text while factions_player_power yields the Double 0.
		setPluginURL("http://www.spigotmc.org/resources/factions.1900/");

		// Faction Info
		/**
		 * Faction Name <code>%factions_faction_name%</code>
		 */
		addOfflinePlaceholder("factions_faction_name",
				"Factions faction name", true, new FactionNameReplacer(this,
						String.class));
		/**
		 * Faction Landcount <code>%factions_faction_landcount%</code>
		 */
		addOfflinePlaceholder("factions_faction_landcount",
				"Factions faction landcount", true,
				new FactionLandCountReplacer(this, Integer.class));
		/**
		 * Faction Description <code>%factions_faction_description%</code>
		 */
		addOfflinePlaceholder("factions_faction_description",
				"Factions faction description", true,
				new FactionDescriptionReplacer(this, String.class));
		/**
		 * Faction MOTD <code>%factions_faction_motd%</code>
		 */
		addOfflinePlaceholder("factions_faction_motd",
				"Factions faction motd", true, new FactionMotdReplacer(this,
						String.class));
		/**
		 * Faction Universe <code>%factions_faction_universe%</code>
		 */
		addOfflinePlaceholder("factions_faction_universe",
				"Factions faction universe", true,
				new FactionUniverseReplacer(this, String.class));
		/**
		 * Faction Comparison Name <code>%factions_faction_comparisonname%</code>
		 */
		addOfflinePlaceholder("factions_faction_comparisonname",
				"Factions faction comparison name", true,
				new FactionComparisonNameReplacer(this, String.class));
		/**
		 * Faction Created <code>%factions_faction_created%</code>
		 */
		addOfflinePlaceholder("factions_faction_created",
				"Factions faction created (UNIX time)", true,
				new FactionCreatedReplacer(this, Long.class));
		/**
		 * Faction Leader Name <code>%factions_faction_leadername%</code>
		 */
		addOfflinePlaceholder("factions_faction_leadername",
				"Factions faction leader name", true,
				new FactionLeaderNameReplacer(this, String.class));
		/**
		 * Faction is Normal <code>%factions_faction_isnormal%</code>
		 */
		addOfflinePlaceholder("factions_faction_isnormal",
				"Factions faction is normal", true,
				new FactionNormalReplacer(this, Boolean.class));
		/**
		 * Faction all players offline <code>%factions_faction_isalloffline%</code>
		 */
		addOfflinePlaceholder("factions_faction_isalloffline",
				"Factions faction is all players offline", true,
				new FactionAllOfflineReplacer(this, Boolean.class));
		/**
		 * Faction any player online <code>%factions_faction_isanyonline%</code>
		 */
		addOfflinePlaceholder("factions_faction_isanyonline",
				"Factions faction is anyone online", true,
				new FactionAnyOnlineReplacer(this, Boolean.class));
		/**
		 * Faction is default <code>%factions_faction_isdefault%</code>
		 */
		addOfflinePlaceholder("factions_faction_isdefault",
				"Factions faction is default", true,
				new FactionDefaultReplacer(this, Boolean.class));
		/**
		 * Faction is explosions allowed <code>%factions_faction_isexplosions%</code>
		 */
		addOfflinePlaceholder("factions_faction_isexplosions",
				"Factions faction is explosions allowed", true,
				new FactionExplosionsReplacer(this, Boolean.class));
		/**
		 * Faction has faction <code>%factions_infaction%</code>
		 */
		addOfflinePlaceholder("factions_infaction",
				"Factions has faction", true,
				new HasFactionReplacer(this, Boolean.class));
		/**
		 * Faction is faction offline <code>%factions_faction_isoffline%</code>
		 */
		addOfflinePlaceholder("factions_faction_isoffline",
				"Factions faction is faction considered offline", true,
				new FactionOfflineReplacer(this, Boolean.class));
		/**
		 * Faction is faction online <code>%factions_faction_isonline%</code>
		 */
		addOfflinePlaceholder("factions_faction_isonline",
				"Factions faction is faction considered online", true,
				new FactionOnlineReplacer(this, Boolean.class));
		/**
		 * Faction is faction none <code>%factions_faction_isnone%</code>
		 */
		addOfflinePlaceholder("factions_faction_isnone",
				"Factions faction is faction none", true,
				new FactionNoneReplacer(this, Boolean.class));
		/**
		 * Faction has home <code>%factions_faction_hashome%</code>
		 */
		addOfflinePlaceholder("factions_faction_hashome",
				"Factions faction has home", true,
				new FactionHomeFlagReplacer(this, Boolean.class));
		/**
		 * Faction has land inflation <code>%factions_faction_hasinflation%</code>
		 */
		addOfflinePlaceholder("factions_faction_hasinflation",
				"Factions faction has land inflation", true,
				new FactionLandInflationReplacer(this, Boolean.class));
		/**
		 * Faction has MOTD <code>%factions_faction_hasmotd%</code>
		 */
		addOfflinePlaceholder("factions_faction_hasmotd",
				"Factions faction has motd", true,
				new FactionMotdFlagReplacer(this, Boolean.class));
		/**
		 * Faction has description <code>%factions_faction_hasdescription%</code>
		 */
		addOfflinePlaceholder("factions_faction_hasdescription",
				"Factions faction has description", true,
				new FactionDescriptionFlagReplacer(this, Boolean.class));
		/**
		 * Faction home <code>%factions_faction_home%</code>
		 */
		addOfflinePlaceholder("factions_faction_home",
				"Factions faction home", true,
				new FactionHomeReplacer(this, Location.class));
		/**
		 * Faction power <code>%factions_faction_power%</code>
		 */
		addOfflinePlaceholder("factions_faction_power",
				"Factions power", true,
				new FactionPowerReplacer(this, Double.class));
		/**
		 * Faction power max <code>%factions_faction_maxpower%</code>
		 */
		addOfflinePlaceholder("factions_faction_maxpower",
				"Factions max power", true,
				new FactionMaxPowerReplacer(this, Double.class));
		/**
		 * Faction power rounded <code>%factions_faction_power_rounded%</code>
		 */
		addOfflinePlaceholder("factions_faction_power_rounded",
				"Factions power rounded", true,
				new FactionPowerRoundedReplacer(this, Integer.class));
		/**
		 * Faction max power rounded <code>%factions_faction_maxpower_rounded%</code>
		 */
		addOfflinePlaceholder("factions_faction_maxpower_rounded",
				"Factions maxpower rounded", true,
				new FactionMaxPowerRoundedReplacer(this, Integer.class));
		
		// Player Faction info
		/**
		 * Player faction power <code>%factions_power%</code>
		 */
		addOfflinePlaceholder("factions_power",
				"Factions power", true,
				new PlayerFactionPowerReplacer(this, Double.class));
		/**
		 * Player faction power max <code>%factions_maxpower%</code>
		 */
		addOfflinePlaceholder("factions_maxpower",
				"Factions max power", true,
				new PlayerFactionMaxPowerReplacer(this, Double.class));
		/**
		 * Player faction power rounded <code>%factions_power_rounded%</code>
		 */
		addOfflinePlaceholder("factions_power_rounded",
				"Factions power rounded", true,
				new PlayerFactionPowerRoundedReplacer(this, Integer.class));
		/**
		 * Player faction max power rounded <code>%factions_maxpower_rounded%</code>
		 */
		addOfflinePlaceholder("factions_maxpower_rounded",
				"Factions maxpower rounded", true,
				new PlayerFactionMaxPowerRoundedReplacer(this, Integer.class));
				
		// At location
		/**
		 * Faction Name <code>%factions_locationfaction_name%</code>
		 */
		addPlaceholder("factions_locationfaction_name",
				"Factions faction at current location name", new LocationFactionNameReplacer(
						this, String.class));
		/**
		 * Faction Landcount <code>%factions_locationfaction_landcount%</code>
		 */
		addPlaceholder("factions_locationfaction_landcount",
				"Factions faction at current location landcount", new LocationFactionLandCountReplacer(
						this, Integer.class));
		/**
		 * Faction Description <code>%factions_locationfaction_description%</code>
		 */
		addPlaceholder("factions_locationfaction_description",
				"Factions faction at current location description", new LocationFactionDescriptionReplacer(
						this, String.class));
		/**
		 * Faction MOTD <code>%factions_locationfaction_motd%</code>
		 */
		addPlaceholder("factions_locationfaction_motd",
				"Factions faction at current location motd", new LocationFactionMotdReplacer(
						this, String.class));
		/**
		 * Faction Universe <code>%factions_locationfaction_universe%</code>
		 */
		addPlaceholder("factions_locationfaction_universe",
				"Factions faction at current location universe", new LocationFactionUniverseReplacer(
						this, String.class));
		/**
		 * Faction Comparison Name <code>%factions_locationfaction_comparisonname%</code>
		 */
		addPlaceholder("factions_locationfaction_comparisonname",
				"Factions faction at current location comparison name", new LocationFactionComparisonNameReplacer(
						this, String.class));
		/**
		 * Faction Created <code>%factions_locationfaction_created%</code>
		 */
		addPlaceholder("factions_locationfaction_created",
				"Factions faction at current location created (UNIX time)", new LocationFactionCreatedReplacer(
						this, Long.class));
		/**
		 * Faction Leader Name <code>%factions_locationfaction_leadername%</code>
		 */
		addPlaceholder("factions_locationfaction_leadername",
				"Factions faction at current location leader name", new LocationFactionLeaderNameReplacer(
						this, String.class));
		/**
		 * Faction is Normal <code>%factions_locationfaction_isnormal%</code>
		 */
		addPlaceholder("factions_locationfaction_isnormal",
				"Factions faction at current location is normal", new LocationFactionNormalReplacer(
						this, Boolean.class));
		/**
		 * Faction all players offline <code>%factions_locationfaction_isalloffline%</code>
		 */
		addPlaceholder("factions_locationfaction_isalloffline",
				"Factions faction at current location is all players offline", new LocationFactionAllOfflineReplacer(
						this, Boolean.class));
		/**
		 * Faction any player online <code>%factions_locationfaction_isanyonline%</code>
		 */
		addPlaceholder("factions_locationfaction_isanyonline",
				"Factions faction at current location is anyone online", new LocationFactionAnyOnlineReplacer(
						this, Boolean.class));
		/**
		 * Faction is default <code>%factions_locationfaction_isdefault%</code>
		 */
		addPlaceholder("factions_locationfaction_isdefault",
				"Factions faction at current location is default", new LocationFactionDefaultReplacer(
						this, Boolean.class));
		/**
		 * Faction is explosions allowed <code>%factions_locationfaction_isexplosions%</code>
		 */
		addPlaceholder("factions_locationfaction_isexplosions",
				"Factions faction at current location is explosions allowed", new LocationFactionExplosionsReplacer(
						this, Boolean.class));
		/**
		 * Faction is faction offline <code>%factions_locationfaction_isoffline%</code>
		 */
		addPlaceholder("factions_locationfaction_isoffline",
				"Factions faction at current location is faction considered offline", new LocationFactionOfflineReplacer(
						this, Boolean.class));
		/**
		 * Faction is faction online <code>%factions_locationfaction_isonline%</code>
		 */
		addPlaceholder("factions_locationfaction_isonline",
				"Factions faction at current location is faction considered online", new LocationFactionOnlineReplacer(
						this, Boolean.class));
		/**
		 * Faction is faction none <code>%factions_locationfaction_isnone%</code>
		 */
		addPlaceholder("factions_locationfaction_isnone",
				"Factions faction at current location is faction none", new LocationFactionNoneReplacer(
						this, Boolean.class));
		/**
		 * Faction has home <code>%factions_locationfaction_hashome%</code>
		 */
		addPlaceholder("factions_locationfaction_hashome",
				"Factions faction at current location has home", new LocationFactionHomeFlagReplacer(
						this, Boolean.class));
		/**
		 * Faction has land inflation <code>%factions_locationfaction_hasinflation%</code>
		 */
		addPlaceholder("factions_locationfaction_hasinflation",
				"Factions faction at current location has land inflation", new LocationFactionLandInflationReplacer(
						this, Boolean.class));
		/**
		 * Faction has MOTD <code>%factions_locationfaction_hasmotd%</code>
		 */
		addPlaceholder("factions_locationfaction_hasmotd",
				"Factions faction at current location has motd", new LocationFactionMotdFlagReplacer(
						this, Boolean.class));
		/**
		 * Faction has description <code>%factions_locationfaction_hasdescription%</code>
		 */
		addPlaceholder("factions_locationfaction_hasdescription",
				"Factions faction at current location has description", new LocationFactionDescriptionFlagReplacer(
						this, Boolean.class));
		/**
		 * Faction home <code>%factions_locationfaction_home%</code>
		 */
		addPlaceholder("factions_locationfaction_home",
				"Factions faction at current location home", new LocationFactionHomeReplacer(
						this, Location.class));
		/**
		 * Faction power <code>%factions_locationfaction_power%</code>
		 */
		addPlaceholder("factions_locationfaction_power",
				"Factions power", new LocationFactionPowerReplacer(
						this, Double.class));
		/**
		 * Faction power max <code>%factions_locationfaction_maxpower%</code>
		 */
		addPlaceholder("factions_locationfaction_maxpower",
				"Factions max power", new LocationFactionMaxPowerReplacer(
						this, Double.class));
		/**
		 * Faction power rounded <code>%factions_locationfaction_power_rounded%</code>
		 */
		addPlaceholder("factions_locationfaction_power_rounded",
				"Factions power rounded", new LocationFactionPowerRoundedReplacer(
						this, Integer.class));
		/**
		 * Faction max power rounded <code>%factions_locationfaction_maxpower_rounded%</code>
		 */
		addPlaceholder("factions_locationfaction_maxpower_rounded",
				"Factions maxpower rounded", new LocationFactionMaxPowerRoundedReplacer(
						this, Integer.class));
		
		// Player info
		/**
		 * Player power <code>%factions_player_power%</code>
		 */
		addOfflinePlaceholder("factions_player_power",
				"Factions player power", true,
				new PlayerPowerReplacer(this, Double.class));
		/**
		 * Player default power <code>%factions_player_defaultpower%</code>
		 */
		addOfflinePlaceholder("factions_player_defaultpower",
				"Factions player default power", true,
				new PlayerDefaultPowerReplacer(this, Double.class));
		/**
		 * Player power boost <code>%factions_player_powerboost%</code>
		 */
		addOfflinePlaceholder("factions_player_powerboost",
				"Factions player power boost", true,
				new PlayerPowerBoostReplacer(this, Double.class));
		/**
		 * Player Max Power <code>%factions_player_maxpower%</code>
		 */
		addOfflinePlaceholder("factions_player_maxpower",
				"Factions player Max power", true,
				new PlayerMaxPowerReplacer(this, Double.class));
		/**
		 * Player max universal <code>%factions_player_maxuniversal%</code>
		 */
		addOfflinePlaceholder("factions_player_maxuniversal",
				"Factions player max universal", true,
				new PlayerMaxUniversalPowerReplacer(this, Double.class));
		/**
		 * Player min power <code>%factions_player_minpower%</code>
		 */
		addOfflinePlaceholder("factions_player_minpower",
				"Factions player min power", true,
				new PlayerMinPowerReplacer(this, Double.class));
		/**
		 * Player power per death <code>%factions_player_powerperdeath%</code>
		 */
		addOfflinePlaceholder("factions_player_powerperdeath",
				"Factions player powerperdeath", true,
				new PlayerPowerPerDeathReplacer(this, Double.class));
		/**
		 * Player power per hour <code>%factions_player_powerperhour%</code>
		 */
		addOfflinePlaceholder("factions_player_powerperhour",
				"Factions player power per hour", true,
				new PlayerPowerPerHourReplacer(this, Double.class));
		/**
		 * Player power max rounded <code>%factions_player_maxpower_rounded%</code>
		 */
		addOfflinePlaceholder("factions_player_maxpower_rounded",
				"Factions player max power rounded", true,
				new PlayerMaxPowerRoundedReplacer(this, Integer.class));
		/**
		 * Player maxuniversal rounded <code>%factions_player_maxuniversal_rounded%</code>
		 */
		addOfflinePlaceholder("factions_player_maxuniversal_rounded",
				"Factions player max universal rounded", true,
				new PlayerMaxUniversalPowerRoundedReplacer(this,
						Integer.class));
		/**
		 * Player minpower rounded <code>%factions_player_minpower_rounded%</code>
		 */
		addOfflinePlaceholder("factions_player_minpower_rounded",
				"Factions player min power rounded", true,
				new PlayerMinPowerRoundedReplacer(this, Integer.class));
		/**
		 * Player power rounded <code>%factions_player_power_rounded%</code>
		 */
		addOfflinePlaceholder("factions_player_power_rounded",
				"Factions player power rounded", true,
				new PlayerPowerRoundedReplacer(this, Integer.class));
		/**
		 * Player Display Name <code>%factions_player_displayname%</code>
		 */
		addOfflinePlaceholder("factions_player_displayname",
				"Factions player display name", true,
				new PlayerDisplayNameReplacer(this, String.class).setDefaultOutput(""));
		/**
		 * Player Name <code>%factions_player_name%</code>
		 */
		addOfflinePlaceholder("factions_player_name",
				"Factions player name", true,
				new PlayerNameReplacer(this, String.class).setDefaultOutput(""));
		/**
		 * Player Name and Faction <code>%factions_player_nameandfaction%</code>
		 */
		addOfflinePlaceholder("factions_player_nameandfaction",
				"Factions player name and faction", true,
				new PlayerNameAndFactionReplacer(this, String.class).setDefaultOutput(""));
		/**
		 * Player Title <code>%factions_player_title%</code>
		 */
		addOfflinePlaceholder("factions_player_title",
				"Factions player title", true,
				new PlayerTitleReplacer(this, String.class).setDefaultOutput(""));
		/**
		 * Player Universe <code>%factions_player_universe%</code>
		 */
		addOfflinePlaceholder("factions_player_universe",
				"Factions player universe", true,
				new PlayerUniverseReplacer(this, String.class).setDefaultOutput(""));

		/**
		 * Members Power <code>%factions_members_power%</code>
		 */
		addOfflinePlaceholder("factions_members_power",
				"Factions member power [unsorted]", true,
				new MembersPowerReplacer(this, String[].class));
		/**
		 * Members Name <code>%factions_members_name%</code>
		 */
		addOfflinePlaceholder("factions_members_name",
				"Factions member name [unsorted]", true,
				new MembersNameReplacer(this, String[].class));
		/**
		 * Members Name and Faction <code>%factions_members_nameandfactionname%</code>
		 */
		addOfflinePlaceholder("factions_members_nameandfactionname",
				"Factions member name and faction name [unsorted]", true,
				new MembersNameAndFactionReplacer(this, String[].class));
		/**
		 * Members Name <code>%factions_members_name%</code>
		 */
		addOfflinePlaceholder("factions_members_name",
				"Factions member name [unsorted]", true,
				new MembersNameListReplacer(this, String[].class));

		// Runs after every add call, so the object passed on already holds its conditions,
		// description, address and the full set of keys; a new placeholder must be registered
		// above this line to be part of it. Passing this means the instance handed over is the
		// same one given to every replacer constructor above. As a worked case, a player whose
		// MPlayer.get gives null sees an empty string for factions_player_name and 0 for
		// factions_player_power_rounded, because those replacers fall back to the registered
		// default and a literal zero respectively.
		registerPlaceHolder(this);

	}

}
