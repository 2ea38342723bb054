/*
 * Unlike the other send tasks, it takes the channel and the first string from its caller.
 * BungeeMessenger.sendData schedules it, and run writes subchannel then data before sending the
 * bytes through the server on that channel.
 */
package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Send data task
 */
class SendDataTask implements Runnable {
	final BungeeMessenger messenger;
	final String subchannel;
	final String data;
	final String channel;

	SendDataTask(BungeeMessenger messenger, String subchannel, String data,
			String channel) {
		super();
		this.messenger = messenger;
		this.subchannel = subchannel;
		this.data = data;
		this.channel = channel;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			// Receivers read the first string to choose a branch and then the second, so the order
			// matters. A null or oversized string throws and the message is dropped silently.
			out.writeUTF(subchannel);
			out.writeUTF(data);
			messenger.plugin.getServer().sendPluginMessage(messenger.plugin,
					channel, b.toByteArray());
		} catch (Exception e) {
		}
	}
}
