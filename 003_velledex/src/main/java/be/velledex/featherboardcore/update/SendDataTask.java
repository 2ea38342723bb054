package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Send data task
 */
class SendDataTask implements Runnable {
	final BungeeMessenger messenger;
	final String first;
	final String second;
	final String channel;

	SendDataTask(BungeeMessenger messenger, String first, String second,
			String channel) {
		super();
		this.messenger = messenger;
		this.first = first;
		this.second = second;
		this.channel = channel;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF(first);
			out.writeUTF(second);
			messenger.plugin.getServer().sendPluginMessage(messenger.plugin,
					channel, b.toByteArray());
		} catch (Exception e) {
		}
	}
}
