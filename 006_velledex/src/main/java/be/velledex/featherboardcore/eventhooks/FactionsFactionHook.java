package be.velledex.featherboardcore.eventhooks;

import be.velledex.featherboardcore.placeholders.Placeholder.ConditionType;

import org.bukkit.plugin.Plugin;

public class FactionsFactionHook extends BaseEventHook {

	public FactionsFactionHook(Plugin plugin) {
		super(plugin, "factions-faction", 1);
		setName("Factions Faction");
		addCondition(ConditionType.PLUGIN, "Factions");
		setDescription("Factions");
		setUrl("http://towny.palmergames.com/");
		setWhen("the player enters/leaves a town");
		setWho("the player that enters the arena");
		// Registration comes last, after every field above is set.
		registerHook(this);
	}

	@Override
	public void start() {

	}
}
