/*
 * Registers the Skript placeholder set under the name "skript", gated on the Skript plugin being
 * present. Each wildcard pattern pairs a prefix with a replacer that strips that prefix, fills
 * %player% and %uuid%, and reads a global Skript variable as raw text, exact or block coordinates,
 * a world name or an integer. Every replacer gets this object as its owner and a Class that
 * matches its return type. Registration with Placeholder comes last, after all patterns are added.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.plugin.Plugin;

/**
 * Skript placeholders
 */
public class SkriptPlaceholder extends Placeholder {

	/**
	 * SkriptPlaceholder
	 * 
	 * @param plugin
	 *            Placeholder plugin
	 */
	public SkriptPlaceholder(Plugin plugin) {
		super(plugin, "skript");
		addCondition(Placeholder.ConditionType.PLUGIN, "Skript");
		setDescription("Skript");
		setPluginURL("http://dev.bukkit.org/bukkit-plugins/skript/");

		// Its replacer strips only "skript:", text that the underscore prefixes below do not
		// contain.
		addOfflinePlaceholder("skript:*",
				"Skript placeholder (ex. {skript:YourSkriptPlaceholder} ). Use "
						+ "%player% to replace the player name or %uuid% for its UUID",
				false, new SkriptStringPlaceholder(this, String.class));

		addOfflinePlaceholder(
				"skript_aslocation_x:*",
				"Skript placeholder as location X location (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptLocationXPlaceholder(this, Double.class));

		addOfflinePlaceholder(
				"skript_aslocation_y:*",
				"Skript placeholder as location Y location (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptLocationYPlaceholder(this, Double.class));

		addOfflinePlaceholder(
				"skript_aslocation_z:*",
				"Skript placeholder as location Z location (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptLocationZPlaceholder(this, Double.class));

		// The block variants pass Integer.class because they floor coordinates to ints; the exact
		// ones above pass Double.class.
		addOfflinePlaceholder(
				"skript_aslocation_blockx:*",
				"Skript placeholder as location block X location (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptLocationBlockXPlaceholder(this, Integer.class));

		addOfflinePlaceholder(
				"skript_aslocation_blocky:*",
				"Skript placeholder as location block Y location (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptLocationBlockYPlaceholder(this, Integer.class));

		addOfflinePlaceholder(
				"skript_aslocation_blockz:*",
				"Skript placeholder as location block Z location (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptLocationBlockZPlaceholder(this, Integer.class));

		addOfflinePlaceholder(
				"skript_aslocation_world:*",
				"Skript placeholder as location world location (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptLocationWorldPlaceholder(this, String.class));

		// A stored number is truncated to an int, so 7.9 gives 7 and -7.9 gives -7; a non-null
		// value that is not a number makes the replacer's cast throw.
		addOfflinePlaceholder(
				"skript_asinteger:*",
				"Skript placeholder as integer (ex. {skript:YourSkriptPlaceholder} ). Use %player% to replace the player name or %uuid% for its UUID",
				false, new SkriptIntegerPlaceholder(this, Integer.class));

		// This is the only pattern with no wildcard, so it takes no variable name.
		addOfflinePlaceholder("skript_numvariables", "Skript number of variables", false, new SkriptVariableCountPlaceholder(this, Integer.class));

		// Register the placeholder
		Placeholder.registerPlaceHolder(this);
	}

	/**
	 * All setup happens in the constructor, so initialize has nothing left to do.
	 */
	@Override
	public void initialize() {
		// Nothing to initialize
	}
}
