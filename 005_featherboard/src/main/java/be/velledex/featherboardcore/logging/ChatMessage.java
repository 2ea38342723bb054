package be.velledex.featherboardcore.logging;

import be.velledex.featherboardcore.utils.PlayerMessenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Chat message with lore lines, sent as the text followed by its indented lore
 */
public class ChatMessage {
	private String text = "";
	private List<String> lore = new ArrayList<String>();

	public void setText(String text) {
		this.text = text;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	public void send(Player player) {
		PlayerMessenger.send(text, player);
		for (String line : lore)
			PlayerMessenger.send("   " + line, player);
	}
}
