/*
 * Sends a GET request with the given headers and timeout, then reads the whole response body as
 * UTF-8 text. The body is returned with the status code in a Response.
 */
package be.velledex.featherboardcore.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET requests
 */
public class HttpRequest {

	/**
	 * Send a GET request
	 * 
	 * @param url
	 *            Address
	 * @param headers
	 *            Request headers, each "Name: value"
	 * @param timeout
	 *            Connect and read timeout in milliseconds
	 * @return Response
	 */
	public static Response send(String url, String[] headers, int timeout) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		for (String header : headers) {
			// Splits at the first colon only, so a value may contain colons; each header needs a
			// colon so that split[1] exists.
			String[] split = header.split(":", 2);
			con.setRequestProperty(split[0].trim(), split[1].trim());
		}
		int code = con.getResponseCode();
		// For status 400 and up the body is on the error stream, because getInputStream throws for
		// those codes; a null error stream leaves the body empty.
		InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at the end of the stream; every chunk read before that is copied
			// into the buffer.
			while ((len = in.read(buffer)) > -1)
				body.write(buffer, 0, len);
			in.close();
		}
		return new Response(code, body.toString("UTF-8"));
	}

	public static class Response {
		private int code;
		private String body;

		public Response(int code, String body) {
			this.code = code;
			this.body = body;
		}

		public int getCode() {
			return code;
		}

		public String getBody() {
			return body;
		}
	}
}
