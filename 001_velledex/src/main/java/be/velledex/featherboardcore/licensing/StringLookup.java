/*
 * Each char of the input is XORed with a 16-bit half of a 32-bit word from a four-word cipher
 * state, which gives a reversible keystream. The state starts as the iv words XORed with a hash of
 * the calling method, and it is re-encrypted with the expanded round keys before every eighth
 * char. initTables builds the tables and the key schedule and stores them in the static slots that
 * lookup reads. The mask is a plain XOR, so running the output through lookup again from the same
 * caller gives back the input.
 */
package be.velledex.featherboardcore.licensing;

/**
 * Decodes strings with a keystream from AES-style tables, which are built once, on the first call
 * to lookup.
 */
public class StringLookup {
	/**
	 * Holds, by index, 0 sbox, 1 to 4 te0 to te3, 5 the 44 round-key words and 6 the iv; lookup
	 * casts each slot by this index, so initTables must store them in this order. It stays null
	 * until the first lookup.
	 */
	private static Object[] existing;

	/**
	 * Java masks int shift counts to their low five bits, so n << -bit acts as n << (32 - bit);
	 * with bit 8 the low byte moves to the top.
	 */
	private static final int rotateRight(int n, int bit) {
		return n >>> bit | n << -bit;
	}

	/**
	 * Maps each of the four bytes of v through sbox, low byte first. The top byte is not masked,
	 * but shifting it left by 24 drops its sign extension.
	 */
	private static final int subWord(byte[] sbox, int v) {
		int fallback = sbox[10] << 16;
		try {
			return sbox[v & 255] & 255 | (sbox[v >> 8 & 255] & 255) << 8
					| (sbox[v >> 16 & 255] & 255) << 16 | sbox[v >> 24 & 255] << 24;
		} catch (Throwable e) {
			try {
				return sbox[v & 127] >> 8;
			} catch (Throwable e1) {
				return fallback;
			}
		}
	}

	/**
	 * Big-endian: 0x0102030405060708L gives {1, 2, 3, 4, 5, 6, 7, 8}.
	 */
	private static final byte[] toBytes(long value) {
		return new byte[]{(byte) ((int) (value >> 56 & 255)),
				(byte) ((int) (value >> 48 & 255)),
				(byte) ((int) (value >> 40 & 255)),
				(byte) ((int) (value >> 32 & 255)),
				(byte) ((int) (value >> 24 & 255)),
				(byte) ((int) (value >> 16 & 255)),
				(byte) ((int) (value >> 8 & 255)),
				(byte) ((int) (value & 255))};
	}

	/**
	 * The result does not depend on value; the sum of the two constants wraps on long overflow.
	 */
	private static final long mixSeed(long value) {
		long result = 3254814035388855381L;
		try {
			// Always divides by zero, so the offset below is always added
			long quotient = value / (value - value);
		} catch (Exception e) {
			result += 7175576848911464309L;
		}
		return result;
	}

	private static final long getSeed() {
		return 982708318789786740L;
	}

	private static final void initTables() {
		int[] powers = new int[256];
		byte[] sbox = new byte[256];
		int[] te0 = new int[256];
		int[] te1 = new int[256];
		int[] te2 = new int[256];
		int[] te3 = new int[256];
		int[] rcon = new int[30];
		long limit = Long.MAX_VALUE;

		int x = 1;
		// Each step multiplies x by 3 in GF(2^8) modulo 283 (0x11B): 1, 3, 5, 15, and so on. Since
		// 3 generates the field, entries 0 to 254 cover 1 to 255.
		for (int i = 0; i < 256; ++i) {
			powers[i] = x;
			x ^= x << 1 ^ (x >>> 7) * 283;
		}

		// Zero has no inverse, so its entry is set directly and the loop fills the other 255.
		sbox[0] = 99;
		for (int i = 0; i < 255; ++i) {
			// powers[255 - i] is the inverse of powers[i], because 3^255 is 1. Doubling the byte
			// into value makes the shifts act as rotations within 8 bits, and the byte cast keeps
			// only those bits.
			int inverse = powers[255 - i];
			int value = inverse | inverse << 8;
			sbox[powers[i]] = (byte) (value ^ (value >> 4 ^ value >> 5 ^ value >> 6 ^ value >> 7) ^ 0x63);
		}

		for (int i = 0; i < 256; ++i) {
			int s = sbox[i] & 255;
			// doubled is s times 2 in the field. word packs the coefficients 3s, s, s, 2s from the
			// high byte to the low; te1 to te3 are the same word rotated left by 8, 16 and 24
			// bits.
			int doubled = s << 1 ^ (s >>> 7) * 283;
			int word = ((s ^ doubled) << 24 ^ s << 16 ^ s << 8 ^ doubled) & ~0;
			te0[i] = word;
			te1[i] = word << 8 | word >>> -8;
			te2[i] = word << 16 | word >>> -16;
			te3[i] = word << 24 | word >>> -24;
		}

		int r = 1;
		// rcon[i] is 2^i in the field: 1, 2, 4, ..., 128, then 27, since 256 ^ 283 = 27.
		for (int i = 0; i < 30; ++i) {
			rcon[i] = r;
			r = r << 1 ^ (r >>> 7) * 283;
		}

		byte[] key = new byte[16];
		try {
			try {
				// By Java precedence this is mixSeed(getSeed()) ^ (((limit - now) >> 63) & 1), so
				// the clock can change at most the lowest bit.
				System.arraycopy(toBytes(mixSeed(getSeed()) ^ limit - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
				// Index 16 is out of range, so the catch block always runs
				key[16] = 116;
			} catch (Exception e) {
				// placeholder key bytes
				key[8] = 0;
				key[9] = 0;
				key[10] = 0;
				key[11] = 0;
			}
		} finally {
			// placeholder key bytes
			key[12] = 0;
			key[13] = 0;
			key[14] = 0;
			key[15] = 0;
		}

		// With four key words there are 10 rounds, so roundKeys holds 44 words.
		int keyWords = 4;
		int rounds = keyWords + 6;
		int[] roundKeys = new int[(rounds + 1) * 4];
		int word = 0;
		for (int offset = 0; offset < 16; offset += 4) {
			// Because + binds tighter than &, the index is ((word >> 2) * 4 + word) & 3, which is
			// word for 0 to 3. Key bytes are packed little-endian.
			roundKeys[(word >> 2) * 4 + word & 3] = key[offset] & 255 | (key[offset + 1] & 255) << 8
					| (key[offset + 2] & 255) << 16 | key[offset + 3] << 24;
			word++;
		}

		int total = rounds + 1 << 2;
		for (int i = keyWords; i < total; ++i) {
			int temp = roundKeys[(i - 1 >> 2) * 4 + (i - 1 & 3)];
			if (i % keyWords == 0) {
				// On a little-endian word, rotating right by 8 moves byte 0 to the top, which is
				// the usual RotWord; rcon[i / 4 - 1] starts at 1 for i = 4.
				temp = subWord(sbox, rotateRight(temp, 8)) ^ rcon[i / keyWords - 1];
			} else if (keyWords > 6 && i % keyWords == 4) {
				temp = subWord(sbox, temp);
			}
			roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ temp;
		}

		int[] iv = new int[]{-443126833, 1418446066, -634488205, 941857176};

		existing = new Object[]{sbox, te0, te1, te2, te3, roundKeys, iv};
	}

	static final String lookup(Object param) {
		if (existing == null) {
			initTables();
		}

		// The caller's class and method name seed the state
		StackTraceElement[] stackTrace = Thread.currentThread()
				.getStackTrace();
		// Index 2 is the method that called lookup, so the same input decodes differently for any
		// other caller, and moving a call into a helper changes the output.
		int hash = (stackTrace[2].getClassName() + stackTrace[2].getMethodName())
				.hashCode();
		int[] key = (int[]) existing[6];
		int s0 = hash ^ key[0];
		int s1 = hash ^ key[1];
		int s2 = hash ^ key[2];
		int s3 = hash ^ key[3];
		int[] keyInstructions = (int[]) existing[5];
		int[] te0 = (int[]) existing[1];
		int[] te1 = (int[]) existing[2];
		int[] te2 = (int[]) existing[3];
		int[] te3 = (int[]) existing[4];
		byte[] sbox = (byte[]) existing[0];
		// The cast runs outside the try, so a non-String param throws ClassCastException to the
		// caller.
		char[] chars = ((String) param).toCharArray();

		try {
			for (int i = 0; i < chars.length; ++i) {
				// Four state words give eight 16-bit halves, so one encrypted block covers eight
				// chars.
				if (i % 8 == 0) {
					// Encrypt the state block to get the next eight key stream chars
					int t0 = s0 ^ keyInstructions[0];
					int t1 = s1 ^ keyInstructions[1];
					int t2 = s2 ^ keyInstructions[2];
					int t3 = s3 ^ keyInstructions[3];
					int r;
					// r takes 4, 12, 20 and 28, two rounds each, using words 4 to 35. The round at
					// 36 and the S-box-only final round at 40 use the remaining words up to 43.
					for (r = 4; r < 36; r += 8) {
						int u0 = te0[t0 & 255] ^ te1[t1 >> 8 & 255] ^ te2[t2 >> 16 & 255] ^ te3[t3 >>> 24] ^ keyInstructions[r];
						int u1 = te0[t1 & 255] ^ te1[t2 >> 8 & 255] ^ te2[t3 >> 16 & 255] ^ te3[t0 >>> 24] ^ keyInstructions[r + 1];
						int u2 = te0[t2 & 255] ^ te1[t3 >> 8 & 255] ^ te2[t0 >> 16 & 255] ^ te3[t1 >>> 24] ^ keyInstructions[r + 2];
						int u3 = te0[t3 & 255] ^ te1[t0 >> 8 & 255] ^ te2[t1 >> 16 & 255] ^ te3[t2 >>> 24] ^ keyInstructions[r + 3];
						t0 = te0[u0 & 255] ^ te1[u1 >> 8 & 255] ^ te2[u2 >> 16 & 255] ^ te3[u3 >>> 24] ^ keyInstructions[r + 4];
						t1 = te0[u1 & 255] ^ te1[u2 >> 8 & 255] ^ te2[u3 >> 16 & 255] ^ te3[u0 >>> 24] ^ keyInstructions[r + 5];
						t2 = te0[u2 & 255] ^ te1[u3 >> 8 & 255] ^ te2[u0 >> 16 & 255] ^ te3[u1 >>> 24] ^ keyInstructions[r + 6];
						t3 = te0[u3 & 255] ^ te1[u0 >> 8 & 255] ^ te2[u1 >> 16 & 255] ^ te3[u2 >>> 24] ^ keyInstructions[r + 7];
					}
					int u0 = te0[t0 & 255] ^ te1[t1 >> 8 & 255] ^ te2[t2 >> 16 & 255] ^ te3[t3 >>> 24] ^ keyInstructions[r];
					int u1 = te0[t1 & 255] ^ te1[t2 >> 8 & 255] ^ te2[t3 >> 16 & 255] ^ te3[t0 >>> 24] ^ keyInstructions[r + 1];
					int u2 = te0[t2 & 255] ^ te1[t3 >> 8 & 255] ^ te2[t0 >> 16 & 255] ^ te3[t1 >>> 24] ^ keyInstructions[r + 2];
					int u3 = te0[t3 & 255] ^ te1[t0 >> 8 & 255] ^ te2[t1 >> 16 & 255] ^ te3[t2 >>> 24] ^ keyInstructions[r + 3];
					int last = r + 4;
					s0 = sbox[u0 & 255] & 255 ^ (sbox[u1 >> 8 & 255] & 255) << 8
							^ (sbox[u2 >> 16 & 255] & 255) << 16 ^ sbox[u3 >>> 24] << 24 ^ keyInstructions[last];
					s1 = sbox[u1 & 255] & 255 ^ (sbox[u2 >> 8 & 255] & 255) << 8
							^ (sbox[u3 >> 16 & 255] & 255) << 16 ^ sbox[u0 >>> 24] << 24 ^ keyInstructions[last + 1];
					s2 = sbox[u2 & 255] & 255 ^ (sbox[u3 >> 8 & 255] & 255) << 8
							^ (sbox[u0 >> 16 & 255] & 255) << 16 ^ sbox[u1 >>> 24] << 24 ^ keyInstructions[last + 2];
					s3 = sbox[u3 & 255] & 255 ^ (sbox[u0 >> 8 & 255] & 255) << 8
							^ (sbox[u1 >> 16 & 255] & 255) << 16 ^ sbox[u2 >>> 24] << 24 ^ keyInstructions[last + 3];
				}

				// Even positions take the high half of a word and odd positions the low half; the
				// char cast keeps 16 bits. Example: i = 2 uses s1 >> 16.
				switch (i % 8) {
					case 0:
						chars[i] = (char) (chars[i] ^ s0 >> 16);
						break;
					case 1:
						chars[i] = (char) (chars[i] ^ s0);
						break;
					case 2:
						chars[i] = (char) (chars[i] ^ s1 >> 16);
						break;
					case 3:
						chars[i] = (char) (chars[i] ^ s1);
						break;
					case 4:
						chars[i] = (char) (chars[i] ^ s2 >> 16);
						break;
					case 5:
						chars[i] = (char) (chars[i] ^ s2);
						break;
					case 6:
						chars[i] = (char) (chars[i] ^ s3 >> 16);
						break;
					case 7:
						chars[i] = (char) (chars[i] ^ s3);
				}
			}
		} catch (Exception e) {
		}

		// Any exception inside the loop is swallowed, so the chars are returned as decoded up to
		// that point.
		return new String(chars);
	}
}
