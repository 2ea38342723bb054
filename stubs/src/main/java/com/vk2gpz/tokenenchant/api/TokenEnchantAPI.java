// Stand-in for TokenEnchant's API (com.vk2gpz.tokenenchant.api.TokenEnchantAPI): only the members the placeholders call; data from plugins/TokenEnchant/data.yml.
package com.vk2gpz.tokenenchant.api;

import org.bukkit.OfflinePlayer;

import com.vk2gpz.tokenenchant.TokenEnchant;

public class TokenEnchantAPI {
	private static final TokenEnchantAPI INSTANCE = new TokenEnchantAPI();

	public static TokenEnchantAPI getInstance() {
		return INSTANCE;
	}

	public double getTokens(OfflinePlayer p) {
		return TokenEnchant.instance.getTokens(p);
	}
}
