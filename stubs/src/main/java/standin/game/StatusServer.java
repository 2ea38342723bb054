// Stand-in for another game server's status answer (server list ping), which the pinger placeholder asks.
package standin.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * TCP on 127.0.0.1: reads the handshake and the status request, answers {"players":{"max":M,"online":N}}.
 * Run: java -cp stubs.jar standin.game.StatusServer [port] [online] [max]
 */
public class StatusServer {
	private final ServerSocket socket;

	public StatusServer(int port, final int online, final int max) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (!socket.isClosed())
				try (Socket client = socket.accept()) {
					client.setSoTimeout(2000);
					DataInputStream in = new DataInputStream(client.getInputStream());
					in.readFully(new byte[readVarInt(in)]); // handshake
					in.readFully(new byte[readVarInt(in)]); // status request
					byte[] json = ("{\"players\":{\"max\":" + max + ",\"online\":" + online + "}}").getBytes(StandardCharsets.UTF_8);
					DataOutputStream out = new DataOutputStream(client.getOutputStream());
					out.writeByte(json.length + 2); // packet id 0 and the string length, one byte each (answers under 126 bytes)
					out.writeByte(0);
					out.writeByte(json.length);
					out.write(json);
				} catch (IOException ex) {
				}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static int readVarInt(DataInputStream in) throws IOException {
		int value = 0;
		for (int i = 0, b = 0x80; (b & 0x80) != 0; i += 7)
			value |= ((b = in.readByte()) & 0x7F) << i;
		return value;
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
	}

	public static void main(String[] args) throws IOException {
		StatusServer server = new StatusServer(args.length > 0 ? Integer.parseInt(args[0]) : 25566,
				args.length > 1 ? Integer.parseInt(args[1]) : 3, args.length > 2 ? Integer.parseInt(args[2]) : 20);
		System.out.println("Game server stand-in on 127.0.0.1:" + server.getPort());
	}
}
