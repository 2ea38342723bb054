package be.velledex.featherboardcore.verify;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UrlPoster {
    public static String post(String postme, String urlPath) {
        try {
            URL url = new URL(StringDecoder.decode(""));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setRequestMethod(StringDecoder.decode(""));
            con.setInstanceFollowRedirects(false);
            OutputStream os = con.getOutputStream();
            os.write((StringDecoder.decode("") + urlPath + StringDecoder.decode(""))
                    .getBytes(StringDecoder.decode("")));
            os.write(URLEncoder.encode(postme, StringDecoder.decode(""))
                    .getBytes(StringDecoder.decode("")));
            os.close();
            InputStream in = con.getInputStream();
            in.close();

            String location = con.getHeaderField(StringDecoder.decode(""));

            return location.substring(StringDecoder.decode("")
                    .length(), location.length() - 1);
        } catch (Exception ex) {
            return "";
        }
    }
}
