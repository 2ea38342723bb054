package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

/**
 * The player's own maximum power, not the faction's. The result is 0.0 when MPlayer.get gives
 * null.
 */
class PlayerMaxPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerMaxPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerMaxPower(String placeholder, OfflinePlayer player) {
		MPlayer f = MPlayer.get(player);
		if (f == null)
			return 0d;
		return f.getPowerMax();
	}

	@Override
	public Object getResult(String placeholders, OfflinePlayer player) {
		return getPlayerMaxPower(placeholders, player);
	}
}
