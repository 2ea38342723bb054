/*
 * Sends a fixed request string followed by one server name through the server on a fixed channel.
 * BungeeMessenger.fetchPlayerCount() creates one such task per listed server, and replies update
 * its count map.
 */
package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Fetches a Bungeecord server player count
 */
class FetchPlayerCountTask implements Runnable {
	final BungeeMessenger messenger;
	final String server;

	FetchPlayerCountTask(BungeeMessenger messenger, String server) {
		super();
		this.messenger = messenger;
		this.server = server;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF(AesStringDecoderAlt.decrypt(""));
			// The name is sent as given. Counts stored from replies are keyed in lower case, so
			// getPlayerCount finds them whatever case the caller uses.
			out.writeUTF(server);
			messenger.plugin
					.getServer()
					.sendPluginMessage(messenger.plugin,
							AesStringDecoderAlt.decrypt(""),
							b.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
