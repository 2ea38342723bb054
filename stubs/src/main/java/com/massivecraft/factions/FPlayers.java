// Stand-in for Factions's API (com.massivecraft.factions.FPlayers): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.factions;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import com.massivecraft.factions.entity.MPlayer;

public abstract class FPlayers {
	private static final FPlayers INSTANCE = new FPlayers() {
		public FPlayer getByPlayer(Player p) {
			return MPlayer.get(p);
		}

		public FPlayer getByOfflinePlayer(OfflinePlayer p) {
			return MPlayer.get(p);
		}
	};

	public static FPlayers getInstance() {
		return INSTANCE;
	}

	public abstract FPlayer getByPlayer(Player p);

	public abstract FPlayer getByOfflinePlayer(OfflinePlayer p);
}
