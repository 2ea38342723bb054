package be.velledex.featherboardcore.token;

/**
 * The token the licence server hands out with its answer
 */
public class TokenStore {
	private static String specialToken = "";

	public static String getSpecialToken() {
		return specialToken;
	}

	public static void setSpecialToken(String token) {
		specialToken = token;
	}
}
