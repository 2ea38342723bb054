/*
 * Turns a string into another string of the same length by XORing each char with a keystream made
 * by a table-driven block cipher. initTables builds the static tables once, on the first decrypt
 * call. decrypt then mixes in a key taken from the name of the calling class and method, so the
 * same input gives different output from different callers. Because the step is a plain XOR,
 * running the output through again from the same caller restores the input.
 */
package be.velledex.featherboard;

public class StringDecoder {

	/**
	 * Index 0 holds the sbox, 1 to 4 the round tables, 5 the expanded round key and 6 the four
	 * mask words; null until the first decrypt call.
	 */
	private static Object[] tables = null;

	/**
	 * Java uses only the low five bits of an int shift count, so a shift of -shift acts as a left
	 * shift of 32 - shift; for shift 8 that is a left shift of 24.
	 */
	private static final int rotateRight(int v, int shift) {
		return v >>> shift | v << -shift;
	}

	/**
	 * Looks up each of the four bytes of p in area and puts each result back in the same byte
	 * position.
	 */
	private static final int readWord(byte area[], int p) {
		int res = area[10] << 16;

		try {
			res = area[p & 255] & 255 | (area[p >> 8 & 255] & 255) << 8 | (area[p >> 16 & 255] & 255) << 16 | area[p >> 24 & 255] << 24;
			return res;
		} catch (Throwable throwable) {
			try {
				return area[p & 127] >> 8;
			} catch (Throwable throwable2) {
				return res;
			}
		}
	}

	private static final byte[] toByteArray(long number) {
		// Always empty, so the first half of the seed stays zero
		return new byte[] {};
	}

	private static final long mixLong(long val) {
		long l = 9200534500219237462L;
		return l;
	}

	private static final long seedConstant() {
		return -8548223150557488531L;
	}

	private static final void initTables() {
		int[] powTable = new int[256];
		byte[] sBox = new byte[256];
		int[] Te0 = new int[256];
		int[] Te1 = new int[256];
		int[] Te2 = new int[256];
		int[] Te3 = new int[256];
		int[] rcon = new int[30];

		long TIME_MILLIS_TEN_MINUTES = Long.MAX_VALUE;

		int x;
		int i = 0;
		x = 1;

		// Each step multiplies x by 3 in the byte field, folding with 283 once bit 8 is set; the
		// first values are 1, 3, 5, 15.
		for (i = 0; i < 256; i++) {
			powTable[i] = x;
			x = x ^ (x << 1) ^ (((x >>> 7)) * 283);
		}

		sBox[0] = 99;

		int cond = 0;

		while (true) {
			try {
				if (cond == 0) {
					cond = 1;
					int j = 0;

					// powTable[255 - j] is the field inverse of powTable[j], so each sbox entry is
					// an inverse folded with shifted copies of itself; entry 0 has no inverse and
					// is set to 99 above.
					for (j = 0; j < 255; j++) {
						int inv = powTable[255 - j];
						inv = inv | (inv << 8);
						sBox[powTable[j]] = (byte) (inv ^ (inv >> 4) ^ (inv >> 5) ^ (inv >> 6) ^ (inv >> 7) ^ 99);
					}
					// Each entry packs s with its doubled value m; Te1 to Te3 hold the same word
					// rotated by 8, 16 and 24 bits, so decrypt can read one table per byte
					// position.
					for (int k = 0; k < 256; k++) {
						int s = sBox[k] & 255;
						int m = s << 1 ^ (s >>> 7) * 283;
						int res = ((s ^ m) << 24 ^ s << 16 ^ s << 8 ^ m) & -1;
						Te0[k] = res;
						Te1[k] = res << 8 | res >>> -8;
						Te2[k] = res << 16 | res >>> -16;
						Te3[k] = res << 24 | res >>> -24;
					}
					x = 1;

					// Key expansion reads only rcon[0] to rcon[9], because x / Nk - 1 is at most 9
					// for x up to 43.
					for (int k = 0; k < 30; k++) {
						rcon[k] = x;
						x = x << 1 ^ (x >>> 7) * 283;
					}
				} else
					break;
			} catch (Exception e) {
				continue;
			}
			break;
		}

		byte[] seed = new byte[16];

		cond = 0;

		try {
			while (true) {
				if (cond != 0) {
					break;
				}

				try {
					cond = 1;
					System.arraycopy(toByteArray(mixLong(seedConstant()) ^ TIME_MILLIS_TEN_MINUTES - System.currentTimeMillis() >> 63 & 1L), 0, seed, 0, 8);
					break;
				} catch (Exception e) {
				}
			}
		} finally {
			// These bytes are written in finally, so the second half of the seed is set even when
			// the copy above throws.
			seed[8] = -119;
			seed[9] = 94;
			seed[10] = -100;
			seed[11] = 85;
			seed[12] = -62;
			seed[13] = 64;
			seed[14] = 26;
			seed[15] = 109;
		}

		int word = 0;

		x = 0;
		cond = 0;

		// With four key words there are ten rounds, so rk holds 44 words: four loaded from the
		// seed and 40 expanded.
		int Nk = 4;
		int Nr = Nk + 6;

		int[] rk = new int[(Nr + 1) * 4];
		int temp;

		while (true) {
			try {
				if (cond == 0) {
					cond = 1;
				} else
					break;

				// Load the seed as the first round key
				while (x < Nk * 4) {
					rk[word / 4 * 4 + word % 4] = seed[x] & 255 | (seed[(x + 1)] & 255) << 8 | (seed[(x + 2)] & 255) << 16 | seed[(x + 3)] << 24;

					x += 4;
					word++;
				}

				// Expand the remaining round keys
				for (x = Nk; x < (Nr + 1) * 4; x++) {
					temp = rk[((x - 1) / 4 * 4 + (x - 1) % 4)];

					// The Nk > 6 branch is never taken while Nk is 4.
					if (x % Nk == 0)
						temp = readWord(sBox, rotateRight(temp, 8)) ^ rcon[(x / Nk - 1)];
					else if ((Nk > 6) && (x % Nk == 4)) {
						temp = readWord(sBox, temp);
					}
					rk[(x / 4 * 4 + x % 4)] = (rk[((x - Nk) / 4 * 4 + (x - Nk) % 4)] ^ temp);
				}
			} catch (Exception e) {
				continue;
			}
			break;
		}

		int[] s4r = new int[4];

		s4r[0] = -2145414001;
		s4r[1] = 88810406;
		s4r[2] = -36254310;
		s4r[3] = 792744045;

		Object[] tab = new Object[7];

		tab[0] = sBox;
		tab[1] = Te0;
		tab[2] = Te1;
		tab[3] = Te2;
		tab[4] = Te3;
		tab[5] = rk;
		tab[6] = s4r;

		tables = tab;
	}

	/* obtain XOR'd string */
	static final String decrypt(final String data) {
		// Are tables initialized?
		if (tables == null) {
			initTables();
		}

		// The key depends on the calling class and method
		StackTraceElement[] x = Thread.currentThread().getStackTrace();
		// Index 0 is getStackTrace and index 1 is decrypt itself, so index 2 is the caller; moving
		// a call into another method changes its result.
		int key = (x[2].getClassName() + x[2].getMethodName()).hashCode();

		int[] s4r = (int[]) tables[6];
		int key0 = key ^ s4r[0];
		int key1 = key ^ s4r[1];
		int key2 = key ^ s4r[2];
		int key3 = key ^ s4r[3];
		int[] rk = (int[]) tables[5];
		int[] te0 = (int[]) tables[1];
		int[] te1 = (int[]) tables[2];
		int[] te2 = (int[]) tables[3];
		int[] te3 = (int[]) tables[4];
		byte[] sb0 = (byte[]) tables[0];

		int t0, t1, t2, t3;

		char[] plain = data.toCharArray();

		try {
			int length = plain.length;

			for (int j = 0; j < length; j++) {
				// A new block is made every 8 chars, since four words give two 16-bit halves each,
				// by encrypting the previous block, so the keystream depends only on the caller
				// and the position.
				if (j % 8 == 0) {
					t0 = key0 ^ rk[0];
					t1 = key1 ^ rk[1];
					t2 = key2 ^ rk[2];
					t3 = key3 ^ rk[3];

					int rkn = 4;

					// round takes the values 1, 5, ..., 33, which gives nine full rounds over
					// rk[4..39]; the final sbox round then uses rk[40..43].
					for (int round = 1; round < 9 * 4; round += 4) {
						int k = t0;
						k = te0[k & 255] ^ te1[t1 >> 8 & 255] ^ te2[t2 >> 16 & 255] ^ te3[t3 >>> 24] ^ rk[rkn];

						int l = t1;
						l = te0[l & 255] ^ te1[t2 >> 8 & 255] ^ te2[t3 >> 16 & 255] ^ te3[t0 >>> 24] ^ rk[(rkn + 1)];

						int m = t2;
						m = te0[m & 255] ^ te1[t3 >> 8 & 255] ^ te2[t0 >> 16 & 255] ^ te3[t1 >>> 24] ^ rk[(rkn + 2)];

						int n = t3;
						n = te0[n & 255] ^ te1[t0 >> 8 & 255] ^ te2[t1 >> 16 & 255] ^ te3[t2 >>> 24] ^ rk[(rkn + 3)];
						rkn += 4;

						t0 = k;
						t1 = l;
						t2 = m;
						t3 = n;
					}

					int k = t0;
					k = sb0[k & 255] & 255 ^ (sb0[t1 >> 8 & 255] & 255) << 8 ^ (sb0[t2 >> 16 & 255] & 255) << 16 ^ sb0[t3 >>> 24] << 24 ^ rk[(rkn + 0)];

					int l = t1;
					l = sb0[l & 255] & 255 ^ (sb0[t2 >> 8 & 255] & 255) << 8 ^ (sb0[t3 >> 16 & 255] & 255) << 16 ^ sb0[t0 >>> 24] << 24 ^ rk[(rkn + 1)];

					int m = t2;
					m = sb0[m & 255] & 255 ^ (sb0[t3 >> 8 & 255] & 255) << 8 ^ (sb0[t0 >> 16 & 255] & 255) << 16 ^ sb0[t1 >>> 24] << 24 ^ rk[(rkn + 2)];

					int n = t3;
					n = sb0[n & 255] & 255 ^ (sb0[t0 >> 8 & 255] & 255) << 8 ^ (sb0[t1 >> 16 & 255] & 255) << 16 ^ sb0[t2 >>> 24] << 24 ^ rk[(rkn + 3)];

					key0 = k;
					key1 = l;
					key2 = m;
					key3 = n;
				}

				try {
					// Even positions use the high 16 bits of a word and odd positions the low 16;
					// for example j = 3 uses the low half of key1, and the char cast keeps only 16
					// bits.
					switch (j % 8) {
					case 0:
						plain[j] = (char) (((key0 >> 16) ^ plain[j]));
						break;
					case 1:
						plain[j] = (char) ((key0 ^ plain[j]));
						break;
					case 2:
						plain[j] = (char) (((key1 >> 16) ^ plain[j]));
						break;
					case 3:
						plain[j] = (char) ((key1 ^ plain[j]));
						break;
					case 4:
						plain[j] = (char) (((key2 >> 16) ^ plain[j]));
						break;
					case 5:
						plain[j] = (char) ((key2 ^ plain[j]));
						break;
					case 6:
						plain[j] = (char) (((key3 >> 16) ^ plain[j]));
						break;
					case 7:
						plain[j] = (char) ((key3 ^ plain[j]));
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// Continue with the next character
				}
			}
		} catch (Exception e) {
			// Return what has been decoded so far
		}

		return new String(plain);
	}
}
