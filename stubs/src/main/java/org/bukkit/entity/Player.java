// Stand-in for the Bukkit API (org.bukkit.entity.Player): only the members the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
	InetSocketAddress getAddress();
	String getDisplayName();
	void setDisplayName(String n);
	String getPlayerListName();
	float getExp();
	int getLevel();
	int getTotalExperience();
	int getFoodLevel();
	float getSaturation();
	Scoreboard getScoreboard();
	void setScoreboard(Scoreboard s);
	int getStatistic(Statistic s);
	int getStatistic(Statistic s, Material m);
	int getStatistic(Statistic s, EntityType e);
	Location getCompassTarget();
	boolean isSneaking();
	boolean isSprinting();
	boolean isFlying();
	boolean getAllowFlight();
	long getPlayerTime();
	void kickPlayer(String m);
	void chat(String m);
	boolean performCommand(String c);
	void playSound(Location l, Sound s, float v, float p);
}
