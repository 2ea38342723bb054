package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Fetch servers task for the Bungeecord network, sent only while the servers
 * list is still empty
 */
class FetchServersTask implements Runnable {
	final BungeeMessenger messenger;

	FetchServersTask(BungeeMessenger messenger) {
		super();
		this.messenger = messenger;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		if (BungeeMessenger.serversList.isEmpty()) {
			try {
				out.writeUTF(AesStringDecoderAlt.decrypt(""));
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
}
