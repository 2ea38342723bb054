/*
 * Exposes a player's TokenEnchant token balance as one offline placeholder, behind a PLUGIN
 * condition naming TokenEnchant.
 */
package be.velledex.featherboardcore.placeholders;

import com.vk2gpz.tokenenchant.TokenEnchant;

import be.velledex.featherboardcore.hooks.PluginUtil;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

/**
 * TokenEnchant placeholder
 */
public class TokenEnchantPlaceholder extends Placeholder {
	/**
	 * Stays null until initialize runs; the replacer dereferences it, so it depends on initialize
	 * being called first.
	 */
	private TokenEnchant tokenEnchant = null;

	public TokenEnchantPlaceholder(Plugin plugin) {
		super(plugin, "tokenchant");
		// Add condition
		addCondition(ConditionType.PLUGIN, "TokenEnchant");
		/*
		 * Placeholder: tokenenchant_tokens <Description: TokenEnchant tokens>
		 */
		addOfflinePlaceholder("tokenenchant_tokens", "TokenEnchant tokens",
				true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							final OfflinePlayer player) {
						return tokenEnchant.getTokens(player) + "";
					}
				});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Looks the plugin up by name and casts it to TokenEnchant.
		tokenEnchant = (TokenEnchant) PluginUtil.getPlugin("TokenEnchant");
	}
}
