/*
 * Builds a plugin message holding a fixed first string followed by the target server name, and
 * sends it through the given player on a fixed channel. BungeeMessenger.connectServer(Player,
 * String) schedules it asynchronously.
 */
package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.bukkit.entity.Player;

/**
 * Connect player to another Bungeecord server
 */
class ConnectPlayerTask implements Runnable {
	final BungeeMessenger messenger;
	final String server;
	final Player player;

	ConnectPlayerTask(BungeeMessenger messenger, String server, Player player) {
		super();
		this.messenger = messenger;
		this.server = server;
		this.player = player;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF(AesStringDecoder.decrypt(""));
			out.writeUTF(server);
			// Player.sendPluginMessage sends over this player's connection rather than the
			// server's. Any exception, including a failed write, is swallowed and nothing is sent.
			player.sendPluginMessage(messenger.plugin,
					AesStringDecoder.decrypt(""), b.toByteArray());
		} catch (Exception e) {
		}
	}
}
