/*
 * Writes one fixed request string into a plugin message and sends it through the server on a fixed
 * channel. Replies arrive in BungeeMessenger.onPluginMessageReceived, one of whose branches stores
 * the current server name.
 */
package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Fetch current server name.
 */
class FetchCurrentServerTask implements Runnable {
	final BungeeMessenger messenger;

	FetchCurrentServerTask(BungeeMessenger messenger) {
		super();
		this.messenger = messenger;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF(AesStringDecoderAlt.decrypt(""));
			messenger.plugin
					.getServer()
					.sendPluginMessage(messenger.plugin,
							AesStringDecoderAlt.decrypt(""),
							b.toByteArray());
		} catch (Exception e) {
			// The error is printed, not rethrown, so the scheduled task ends and currentServer
			// keeps its previous value.
			e.printStackTrace();
		}
	}
}
