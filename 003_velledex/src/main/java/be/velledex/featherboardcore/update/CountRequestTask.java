/*
 * Writes a fixed subchannel name and then a target server name as two UTF strings into a byte
 * buffer, and sends them as a plugin message through the server of the cache's plugin.
 * PluginMessageCache schedules it asynchronously to ask for a server's player count.
 */
package be.velledex.featherboardcore.update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

class CountRequestTask implements Runnable {
	final String target;
	final PluginMessageCache cache;

	CountRequestTask(PluginMessageCache cache, String target) {
		this.cache = cache;
		this.target = target;
	}

	@Override
	public void run() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF(AesStringDecoder.decrypt(""));
			out.writeUTF(target);

			PluginMessageCache.getPlugin(cache).getServer().sendPluginMessage(PluginMessageCache.getPlugin(cache),
					AesStringDecoder.decrypt(""), b.toByteArray());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
