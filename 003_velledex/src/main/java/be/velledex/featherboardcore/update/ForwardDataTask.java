/*
 * Packs a fixed first string, the target string and the data string into one message, in that
 * order, and sends it through the server on a fixed channel. BungeeMessenger.connectServer(String,
 * String) schedules it asynchronously.
 */
package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Forward data to another server
 */
class ForwardDataTask implements Runnable {
	final BungeeMessenger messenger;
	final String target;
	final String data;

	ForwardDataTask(BungeeMessenger messenger, String target,
			String data) {
		super();
		this.messenger = messenger;
		this.target = target;
		this.data = data;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF(AesStringDecoderAlt.decrypt(""));
			out.writeUTF(target);
			// writeUTF throws if a string is null or encodes to more than 65535 bytes. That
			// exception, like any other here, is swallowed and nothing is sent.
			out.writeUTF(data);
			messenger.plugin.getServer().sendPluginMessage(messenger.plugin,
					AesStringDecoderAlt.decrypt(""),
					b.toByteArray());
		} catch (Exception e) {
		}
	}
}
