/*
 * Queries a game server's status over a raw TCP socket using the length-prefixed VarInt server
 * list ping framing. It sends a handshake packet and an empty status request, reads one
 * length-prefixed response, and takes two numbers from the players object in its JSON body. The
 * static VarInt and string helpers do all the framing, and any failure, timeouts included, makes
 * queryServer return {-1, -1}.
 */
package be.velledex.featherboardcore.update;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class ServerPinger {
	// Largest packet the protocol allows (a length prefix of at most three VarInt bytes)
	private static final int MAX_PACKET_LENGTH = 2097151;

	public static int[] queryServer(String host, int port) {
		try {
			Socket socket = new Socket();
			// The read timeout and the connect timeout are both 2000 ms, so a silent server ends
			// in the catch instead of blocking.
			socket.setSoTimeout(2000);
			socket.connect(new InetSocketAddress(host, port), 2000);
			int[] playerCounts;
			try {
				try (DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
					try (DataInputStream in = new DataInputStream(socket.getInputStream())) {

						ByteArrayOutputStream b = new ByteArrayOutputStream();
						try (DataOutputStream handshake = new DataOutputStream(b)) {
							// The handshake holds packet id 0, a protocol-version field of 4, the
							// host string, the port as a short, and next state 1 for status.
							writeVarInt(0, handshake);
							writeVarInt(4, handshake);
							writeString(host, handshake);
							handshake.writeShort(port);
							writeVarInt(1, handshake);
							// Each packet is built in the buffer first, because its VarInt length
							// has to be written before it; reset empties the buffer for the next
							// packet.
							writeVarInt(b.size(), out);
							b.writeTo(out);
							b.reset();
							// The status request holds only packet id 0, so its length prefix is
							// 1.
							writeVarInt(0, handshake);
							writeVarInt(b.size(), out);
							b.writeTo(out);
							b.reset();

							// readLength bounds the array size before the whole response is read.
							byte[] responseData = new byte[readLength(in)];
							in.readFully(responseData);

							try (ByteArrayInputStream bin = new ByteArrayInputStream(responseData)) {
								try (DataInputStream input = new DataInputStream(bin)) {
									// A status response must carry packet id 0.
									if (readVarInt(input) != 0)
										throw new IllegalStateException(AesStringDecoderAlt.decrypt(""));
									JSONObject response = (JSONObject) new JSONParser().parse(readString(input));
									JSONObject players = (JSONObject) response.get(AesStringDecoderAlt.decrypt(""));
									// json-simple gives whole numbers as Long, hence the casts;
									// the array keeps the two players fields in this order.
									playerCounts = new int[] { (int) ((long) players.get(AesStringDecoderAlt.decrypt(""))),
											(int) ((long) players.get(AesStringDecoderAlt.decrypt(""))) };
								}
							}
						}
					}
				}
			} finally {
				if (socket.isConnected())
					socket.close();
			}
			return playerCounts;
		} catch (Exception e) {
			return new int[] { -1, -1 };
		}
	}

	public static void writeString(String s, DataOutput out) throws IOException {
		// The encoded bytes are prefixed with their count as a VarInt, which is the framing
		// readString undoes.
		byte[] b = s.getBytes(AesStringDecoder.decrypt(""));
		writeVarInt(b.length, out);
		out.write(b);
	}

	public static String readString(DataInput in) throws IOException {
		byte[] b = new byte[readLength(in)];
		in.readFully(b);
		return new String(b, AesStringDecoder.decrypt(""));
	}

	private static int readLength(DataInput in) throws IOException {
		int length = readVarInt(in);
		// Capping at MAX_PACKET_LENGTH stops a bad prefix from asking for a huge array.
		if (length < 0 || length > MAX_PACKET_LENGTH)
			throw new IOException("Invalid length: " + length);
		return length;
	}

	// Read errors are ignored; gives up once two seconds have passed
	public static int readVarInt(DataInput in) {
		int i = 0;
		int j = 0;
		long startTime = System.currentTimeMillis();
		while (true) {
			try {
				int k = in.readByte();
				// Each byte adds its low seven bits, lowest group first, so bytes 0xAC 0x02 give
				// 44 + (2 << 7) = 300.
				i |= (k & 0x7F) << j++ * 7;
				if (j > 32)
					throw new RuntimeException(AesStringDecoderAlt.decrypt(""));
				// A clear high bit marks the last byte.
				if ((k & 0x80) != 128)
					break;
			} catch (Exception e) {
			}
			if (System.currentTimeMillis() - startTime > 2000)
				break;
		}

		return i;
	}

	public static void writeVarInt(int value, DataOutput out) throws IOException {
		while (true) {
			int i = value & 0x7F;
			// The unsigned shift makes a negative value end after five bytes. For example, 300 is
			// written as 0xAC then 0x02.
			value >>>= 7;
			if (value != 0) {
				i |= 128;
			}
			out.writeByte(i);
			if (value == 0) {
				break;
			}
		}
	}

}
