/*
 * Exposes a player's TokenEnchant token balance as a Double placeholder that takes an
 * OfflinePlayer, reading the value through the TokenEnchant API singleton on each call, so
 * initialize has nothing to set up.
 */
package be.velledex.featherboardcore.placeholders;

import com.vk2gpz.tokenenchant.api.TokenEnchantAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class TokenEnchantPlaceholder extends Placeholder {

	public TokenEnchantPlaceholder(Plugin plugin) {
		super(plugin, "tokenchant");

		addCondition(ConditionType.PLUGIN, "TokenEnchant");

		setDescription("TokenEnchant");
		setPluginURL("www.spigotmc.org/resources/tokenenchant.2287/");

		addOfflinePlaceholder("tokenenchant_tokens", "TokenEnchant tokens", true, new PlaceholderReplacer(Double.class) {
			@Override
			public Object getResult(String name, OfflinePlayer player) {
				return getTokens(name, player);
			}

			public Double getTokens(String name, OfflinePlayer player) {
				// The API instance is fetched at call time rather than cached in a field.
				return TokenEnchantAPI.getInstance().getTokens(player);
			}
		});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
	}

}
