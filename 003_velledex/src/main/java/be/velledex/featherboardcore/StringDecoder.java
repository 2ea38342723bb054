/*
 * Decodes text by XOR with a keystream from a Rijndael-style block cipher that uses a 128-bit key
 * and ten rounds. initTables builds the S-box, four round lookup tables and the expanded key, and
 * decode triggers it lazily on its first call. Each decode call seeds the cipher state from the
 * hash of its caller's class and method name, so the same input decodes differently in different
 * calling methods. Every eight characters the state is encrypted again, and its four words supply
 * the next eight 16-bit masks.
 */
package be.velledex.featherboardcore;

public class StringDecoder {

	/**
	 * A left shift by -n relies on Java masking the shift count, so for n = 8 it shifts left by 24
	 * and the result is a right rotation by 8.
	 */
	private static final int rotateRight(int x, int n) {
		return x << -n | x >>> n;
	}

	/**
	 * The top byte is left unmasked because shifting it by 24 drops any sign-extended bits.
	 */
	private static final int subWord(byte[] sbox, int word) {
		return sbox[word & 0xFF] & 0xFF | (sbox[word >> 8 & 0xFF] & 0xFF) << 8
				| (sbox[word >> 16 & 0xFF] & 0xFF) << 16 | sbox[word >> 24 & 0xFF] << 24;
	}

	private static final byte[] seedBytes(long l) {
		return new byte[] {};
	}

	/**
	 * l - l is zero, so the division always throws ArithmeticException and the catch adds the
	 * second constant, giving the same result for every l.
	 */
	private static final long mixLong(long l) {
		long result = 3580275681433540800L;
		try {
			long quotient = l / (l - l);
		} catch (Exception e) {
			result += 3742677365620885641L;
		}
		return result;
	}

	private static final long getSeed() {
		long seed = -7573898200777110292L;
		return seed;
	}

	/**
	 * Layout: S-box, T0 to T3, expanded key, seed words; decode reads the parts back by these
	 * indexes.
	 */
	private static Object[] tables;

	private static final void initTables() {
		int[] Rcon = new int[30];

		final int[] T0 = new int[256], T1 = new int[256], T2 = new int[256], T3 = new int[256];

		int[] alog = new int[256];
		byte[] S = new byte[256];
		// Each step multiplies a by 3 in GF(2^8), so alog[255 - i] is the inverse of alog[i], and
		// the S-box applies the affine step to that inverse.
		for (int i = 0, a = 1; i < 256; i++) {
			alog[i] = a;
			a ^= a << 1 ^ (a >>> 7) * 0x11B;
		}
		// Zero has no inverse, so its entry is set directly.
		S[0] = 0x63;
		for (int i = 0; i < 255; i++) {
			int log = alog[255 - i];
			log |= log << 8;
			S[alog[i]] = (byte) (log ^ (log >> 4 ^ log >> 5 ^ log >> 6
					^ log >> 7) ^ 0x63);
		}
		// Each word packs 2·s, s, s and 3·s for the S-box byte s, so one lookup covers SubBytes
		// and MixColumns for a column; T1 to T3 hold the same word rotated by 8, 16 and 24 bits.
		for (int i = 0; i < 256; i++) {

			int b1 = S[i] & 0xFF;
			int b2 = b1 << 1 ^ (b1 >>> 7) * 0x11B;
			int b3 = b2 ^ b1;
			int word = (b3 << 24 ^ b1 << 16 ^ b1 << 8 ^ b2) & 0xFFFFFFFF;

			T0[i] = word;
			T1[i] = word << 8 | word >>> -8;
			T2[i] = word << 16 | word >>> -16;
			T3[i] = word << 24 | word >>> -24;
		}

		// Successive doublings: 1, 2, 4 up to 128, then 128 << 1 = 256 is reduced to 0x1B.
		for (int i = 0, r = 1; i < 30; i++) {
			Rcon[i] = r;
			r = r << 1 ^ (r >>> 7) * 0x11B;
		}
		long stamp = Long.MAX_VALUE;
		byte[] key = new byte[16];
		try {
			// the copy always fails, so the first eight key bytes stay zero
			System.arraycopy(
					seedBytes(mixLong(getSeed()) ^ stamp
							- System.currentTimeMillis() >> 63 & 1L), 0, key,
					0, 8);
			key[16] = -20;

		} catch (Exception e) {
			key[8] = -106;
			key[9] = -28;
			key[10] = 27;
			key[11] = -74;
		} finally {
			key[12] = -15;
			key[13] = -75;
			key[14] = -52;
			key[15] = -20;
		}
		// Four key words and ten rounds give 44 expanded words, four for each of the eleven round
		// keys.
		int nk = 4;
		int nr = nk + 6;
		final int[] W = new int[(nr + 1) * 4];
		// Bytes are packed little-endian, so key[0] becomes the low byte of W[0].
		for (int i = 0, ew = 0; i < nk * 4;) {
			W[ew++] = key[i++] & 0xFF | (key[i++] & 0xFF) << 8
					| (key[i++] & 0xFF) << 16 | (key[i++] & 0xFF) << 24;
		}
		// The index expressions reduce to W[i] and W[i - 1]. At every fourth index the previous
		// word is rotated, passed through the S-box and XORed with a round constant. With nk = 4
		// the nk > 6 branch never runs.
		for (int i = nk, e = (nr + 1) * 4; i < e;) {
			int t = W[(i - 1 >> 2) * 4 + ((i - 1) & 3)];
			int r = i / nk;

			if (i % nk == 0) {
				t = subWord(S, rotateRight(t, 8)) ^ Rcon[r - 1];
			} else if (nk > 6 && i % nk == 4) {
				t = subWord(S, t);
			}

			W[(i >> 2) * 4 + (i & 3)] = W[(i - nk >> 2) * 4
					+ ((i - nk) & 3)]
					^ t;
			i++;
		}
		int[] seedWords = new int[4];
		seedWords[0] = 1345137122;
		seedWords[1] = -1430779479;
		seedWords[2] = -1338324334;
		seedWords[3] = 1575906188;
		tables = new Object[7];
		tables[0] = S;
		tables[1] = T0;
		tables[2] = T1;
		tables[3] = T2;
		tables[4] = T3;
		tables[5] = W;
		tables[6] = seedWords;
	}

	static final String decode(Object str) {
		if (tables == null) {
			initTables();
		}
		
		// Frame 0 is getStackTrace and frame 1 is decode, so frame 2 is decode's caller; moving a
		// call into another method changes the mask.
		StackTraceElement ste = Thread.currentThread().getStackTrace()[2];
		String className = ste.getClassName() + ste.getMethodName();
		int initKey = className.hashCode();
		int[] seedWords = (int[]) (int[]) tables[6];
		int rkey0 = initKey ^ seedWords[0], rkey1 = initKey ^ seedWords[1], rkey2 = initKey
				^ seedWords[2], rkey3 = initKey ^ seedWords[3];
		int[] W = (int[]) (int[]) tables[5];
		int[] T0 = (int[]) tables[1];
		int[] T1 = (int[]) tables[2];
		int[] T2 = (int[]) tables[3];
		int[] T3 = (int[]) tables[4];
		byte[] S = (byte[]) (byte[]) tables[0];
		// Decoding happens in place, since k always equals i.
		char[] data = ((String) str).toCharArray();
		try {
			for (int i = 0, k = 0, l = data.length; i < l; i++, k++) {
				// At i = 0, 8, 16 and so on, the state is encrypted, and the result becomes both
				// the mask for the next eight chars and the input for the next block.
				if (i % 8 == 0) {
					int r = 0;
					int u0, u1, u2, u3;
					int r0 = rkey0 ^ W[r++];
					int r1 = rkey1 ^ W[r++];
					int r2 = rkey2 ^ W[r++];

					int r3 = rkey3 ^ W[r++];

					// Each pass does two rounds, so the four passes use W[4] to W[35]. One more
					// round then uses W[36] to W[39], and the last round uses only the S-box with
					// W[40] to W[43].
					for (int ll = 4 + 32; r < ll;) {
						u0 = T0[r0 & 0xFF] ^ T1[r1 >> 8 & 0xFF]
								^ T2[r2 >> 16 & 0xFF] ^ T3[r3 >>> 24]
								^ W[r++];
						u1 = T0[r1 & 0xFF] ^ T1[r2 >> 8 & 0xFF]
								^ T2[r3 >> 16 & 0xFF] ^ T3[r0 >>> 24]
								^ W[r++];
						u2 = T0[r2 & 0xFF] ^ T1[r3 >> 8 & 0xFF]
								^ T2[r0 >> 16 & 0xFF] ^ T3[r1 >>> 24]
								^ W[r++];
						u3 = T0[r3 & 0xFF] ^ T1[r0 >> 8 & 0xFF]
								^ T2[r1 >> 16 & 0xFF] ^ T3[r2 >>> 24]
								^ W[r++];
						r0 = T0[u0 & 0xFF] ^ T1[u1 >> 8 & 0xFF]
								^ T2[u2 >> 16 & 0xFF] ^ T3[u3 >>> 24]
								^ W[r++];
						r1 = T0[u1 & 0xFF] ^ T1[u2 >> 8 & 0xFF]
								^ T2[u3 >> 16 & 0xFF] ^ T3[u0 >>> 24]
								^ W[r++];
						r2 = T0[u2 & 0xFF] ^ T1[u3 >> 8 & 0xFF]
								^ T2[u0 >> 16 & 0xFF] ^ T3[u1 >>> 24]
								^ W[r++];
						r3 = T0[u3 & 0xFF] ^ T1[u0 >> 8 & 0xFF]
								^ T2[u1 >> 16 & 0xFF] ^ T3[u2 >>> 24]
								^ W[r++];
					}

					u0 = T0[r0 & 0xFF] ^ T1[r1 >> 8 & 0xFF] ^ T2[r2 >> 16 & 0xFF]
							^ T3[r3 >>> 24] ^ W[r++];

					u1 = T0[r1 & 0xFF] ^ T1[r2 >> 8 & 0xFF] ^ T2[r3 >> 16 & 0xFF]
							^ T3[r0 >>> 24] ^ W[r++];

					u2 = T0[r2 & 0xFF] ^ T1[r3 >> 8 & 0xFF] ^ T2[r0 >> 16 & 0xFF]
							^ T3[r1 >>> 24] ^ W[r++];

					u3 = T0[r3 & 0xFF] ^ T1[r0 >> 8 & 0xFF] ^ T2[r1 >> 16 & 0xFF]
							^ T3[r2 >>> 24] ^ W[r++];

					rkey0 = (S[u0 & 0xFF] & 0xFF ^ (S[u1 >> 8 & 0xFF] & 0xFF) << 8
							^ (S[u2 >> 16 & 0xFF] & 0xFF) << 16
							^ S[u3 >>> 24] << 24 ^ W[r + 0]);
					rkey1 = S[u1 & 0xFF] & 0xFF ^ (S[u2 >> 8 & 0xFF] & 0xFF) << 8
							^ (S[u3 >> 16 & 0xFF] & 0xFF) << 16
							^ S[u0 >>> 24] << 24 ^ W[r + 1];
					rkey2 = S[u2 & 0xFF] & 0xFF ^ (S[u3 >> 8 & 0xFF] & 0xFF) << 8
							^ (S[u0 >> 16 & 0xFF] & 0xFF) << 16
							^ S[u1 >>> 24] << 24 ^ W[r + 2];
					rkey3 = S[u3 & 0xFF] & 0xFF ^ (S[u0 >> 8 & 0xFF] & 0xFF) << 8
							^ (S[u1 >> 16 & 0xFF] & 0xFF) << 16
							^ S[u2 >>> 24] << 24 ^ W[r + 3];

				}

				// Each mask word serves two chars: first its upper 16 bits, then its lower 16,
				// which the char cast truncates. For example, i = 9 uses the low half of the rkey0
				// made at i = 8.
				switch (i % 8) {
				case 0:
					data[k] = ((char) (rkey0 >> 16 ^ data[i]));
					break;
				case 1:
					data[k] = ((char) (rkey0 ^ data[i]));
					break;
				case 2:
					data[k] = ((char) (rkey1 >> 16 ^ data[i]));
					break;
				case 3:
					data[k] = ((char) (rkey1 ^ data[i]));
					break;
				case 4:
					data[k] = ((char) (rkey2 >> 16 ^ data[i]));
					break;
				case 5:
					data[k] = ((char) (rkey2 ^ data[i]));
					break;
				case 6:
					data[k] = ((char) (rkey3 >> 16 ^ data[i]));
					break;
				case 7:
					data[k] = ((char) (rkey3 ^ data[i]));
				}
			}
		} catch (Exception localException) {
		}
		// Any exception inside the loop ends decoding early, and the chars changed so far are
		// returned.
		return new String(data);
	}
}
