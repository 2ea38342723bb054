// Stand-in for the BungeeCord proxy's side of the "BungeeCord" plug-in messaging channel (no proxy can be had here).
package standin.bungee;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Answers GetServers, GetServer and PlayerCount (a server's or ALL) in the proxy's format, from a
 * file read on each request: {@code server: <this server's name>} and {@code servers: {<name>: <players>}}.
 * Messages on other channels, other sub-channels and unknown servers get no answer, as from the proxy.
 */
public class ProxyStandIn {
	public static final String CHANNEL = "BungeeCord";
	private final File file;

	public ProxyStandIn(File file) {
		this.file = file;
	}

	/**
	 * The proxy's answer to a message a server sent on a channel, or null
	 */
	@SuppressWarnings("unchecked")
	public byte[] answer(String channel, byte[] message) throws IOException {
		if (!CHANNEL.equals(channel) || !file.exists())
			return null;
		Map<String, Object> data;
		try (InputStream in = new FileInputStream(file)) {
			data = (Map<String, Object>) new Yaml().load(in);
		}
		Map<String, Object> servers = data == null || data.get("servers") == null ? new LinkedHashMap<String, Object>()
				: (Map<String, Object>) data.get("servers");
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		String subchannel = in.readUTF();
		out.writeUTF(subchannel);
		if (subchannel.equals("GetServers")) {
			out.writeUTF(String.join(", ", servers.keySet()));
		} else if (subchannel.equals("GetServer") && data != null && data.get("server") != null) {
			out.writeUTF(String.valueOf(data.get("server")));
		} else if (subchannel.equals("PlayerCount")) {
			String server = in.readUTF();
			int count = 0;
			for (Map.Entry<String, Object> entry : servers.entrySet())
				if (server.equals("ALL") || server.equals(entry.getKey()))
					count += ((Number) entry.getValue()).intValue();
			if (!server.equals("ALL") && !servers.containsKey(server))
				return null;
			out.writeUTF(server);
			out.writeInt(count);
		} else {
			return null;
		}
		return b.toByteArray();
	}
}
