package be.velledex.featherboardcore.update;

public class AesStringDecoderAlt {

	private static Object[] keys = null;

	private static final int rotateRight(int value, int distance) {
		return value >>> distance | value << -distance;
	}

	private static final int subWord(byte[] table, int word) {
		try {
			return (table[word & 255] & 255) | (table[word >> 8 & 255] & 255) << 8
					| (table[word >> 16 & 255] & 255) << 16
					| (table[word >> 24 & 255]) << 24;
		} catch (Throwable ex) {
		}
		return table[word & 127] >> 8;
	}

	private static final byte[] longToBytes(long value) {
		return new byte[] {};
	}

	private static final long mixSeed(long seed) {
		long result = 2452985488802302138L;
		try {
			// the division by zero always throws, so the offset is always added
			long quotient = seed / (seed - seed);
		} catch (Exception ex) {
			result += 20896121394698623L;
		}
		return result;
	}

	private static final long getSeed() {
		return 4245006256491069782L;
	}

	/**
	 * Builds the AES lookup tables and the expanded key.
	 */
	private static final void initTables() {
		int[] logs = new int[256];
		byte[] inverse = new byte[256];
		int[] te0 = new int[256];
		int[] te1 = new int[256];
		int[] te2 = new int[256];
		int[] te3 = new int[256];
		int[] rcon = new int[30];
		long startTime = Long.MAX_VALUE;
		// compute the pow-table
		int i = 0;
		int t = 1;
		while (i < 256) {
			logs[i] = t;
			t ^= t << 1 ^ (t >>> 7) * 283;
			i++;
		}
		inverse[0] = 99;
		try {
			// compute the s-box
			int r;
			for (int i1 = 0; i1 < 255; ++i1) {
				int value = logs[255 - i1];
				value = value | value << 8;
				inverse[logs[i1]] = ((byte) (99 ^ (value ^ (value >> 4 ^ value
						>> 5 ^ value >> 6 ^ value >> 7))));
			}
			// compute te0 and rotations te1, te2, te3
			for (int i1 = 0; i1 < 256; ++i1) {
				int value = inverse[i1] & 255;
				r = value << 1 ^ (value >>> 7) * 283;
				value = (value ^ r) << 24 ^ value << 16 ^ value << 8 ^ r;
				te0[i1] = value;
				te1[i1] = value << 8 | value >>> -8;
				te2[i1] = value << 16 | value >>> -16;
				te3[i1] = value << 24 | value >>> -24;
			}
			// key schedule round constants
			r = 1;
			int i1 = 0;
			while (i1 < 30) {
				rcon[i1] = r;
				int i2 = r << 1 ^ (r >>> 7) * 283;
				++i1;
				r = i2;
			}
		} catch (Exception ex) {

		}
		byte[] k = new byte[16];
		try {
			try {
				// longToBytes returns an empty array, so the copy always fails
				System.arraycopy(
						longToBytes(mixSeed(getSeed())
								^ startTime
										- System.currentTimeMillis() >> 63
								& 1L), 0, k, 0, 8);
				k[16] = 0;
			} catch (Exception ex) {
				// fixed key bytes (placeholder values)
				k[8] = 0;
				k[9] = 0;
				k[10] = 0;
				k[11] = 0;
			}
		} finally {
			k[12] = 0;
			k[13] = 0;
			k[14] = 0;
			k[15] = 0;
		}
		// perform key expansion from 16 bytes to 176 bytes
		int nkexp = 44;
		int[] rk = new int[nkexp];

		int nk = 4; // key is 16 bytes
		int nr = nk + 6;
		int offset = 0; // byte offset within key
		for (int i1 = 0; offset < 16;)
			rk[i1++] = k[offset++] & 255 | (k[offset++] & 255) << 8
					| (k[offset++] & 255) << 16
					| (k[offset++] & 255) << 24;

		for (i = nk; i < (nr + 1 << 2); i++) {
			int temp = rk[i - 1];
			if (i % nk == 0) {
				temp = subWord(inverse, rotateRight(temp, 8))
						^ rcon[i / nk - 1];
			} else if (nk > 6 && i % nk == 4) {
				temp = subWord(inverse, temp);
			}

			rk[i] = rk[i - nk] ^ temp;
		}
		// seed values (placeholder values)
		keys = new Object[] {inverse, te0, te1, te2, te3, rk,
				new int[] {0, 0, 0, 0} };
	}

	public static final String decrypt(Object encrypted) {
		if (keys == null)
			initTables();
		StackTraceElement[] stackTraceElements = Thread.currentThread()
				.getStackTrace();
		int seed = (stackTraceElements[2].getClassName() + stackTraceElements[2]
				.getMethodName()).hashCode();
		// Seed the key stream with the calling class and method
		int keys1 = seed ^ ((int[]) keys[6])[0];
		int keys2 = seed ^ ((int[]) keys[6])[1];
		int keys3 = seed ^ ((int[]) keys[6])[2];
		int keys4 = seed ^ ((int[]) keys[6])[3];
		char[] clearBytes = ((String) encrypted).toCharArray();
		int[] rk = (int[]) keys[5];
		int[] te0 = (int[]) keys[1];
		int[] te1 = (int[]) keys[2];
		int[] te2 = (int[]) keys[3];
		int[] te3 = (int[]) keys[4];
		byte inverse2[] = (byte[]) keys[0];
		for (int i = 0, len = clearBytes.length; i < len; i++) {
			if (i % 8 == 0) {
				// encrypt the previous key stream block to get the next one
				int a = keys1 ^ rk[0];
				int b = keys2 ^ rk[1];
				int c = keys3 ^ rk[2];
				int d = keys4 ^ rk[3];
				int t0, t1, t2, t3;

				int r;
				for (r = 4; r < 36; r += 8) {
					t0 = te0[a & 0xff] ^ te1[b >> 8 & 0xff] ^ te2[c >> 16 & 0xff] ^ te3[d >>> 24] ^ rk[r];
					t1 = te0[b & 0xff] ^ te1[c >> 8 & 0xff] ^ te2[d >> 16 & 0xff] ^ te3[a >>> 24] ^ rk[r + 1];
					t2 = te0[c & 0xff] ^ te1[d >> 8 & 0xff] ^ te2[a >> 16 & 0xff] ^ te3[b >>> 24] ^ rk[r + 2];
					t3 = te0[d & 0xff] ^ te1[a >> 8 & 0xff] ^ te2[b >> 16 & 0xff] ^ te3[c >>> 24] ^ rk[r + 3];
					a = te0[t0 & 0xff] ^ te1[t1 >> 8 & 0xff] ^ te2[t2 >> 16 & 0xff] ^ te3[t3 >>> 24] ^ rk[r + 4];
					b = te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff] ^ te2[t3 >> 16 & 0xff] ^ te3[t0 >>> 24] ^ rk[r + 5];
					c = te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff] ^ te2[t0 >> 16 & 0xff] ^ te3[t1 >>> 24] ^ rk[r + 6];
					d = te0[t3 & 0xff] ^ te1[t0 >> 8 & 0xff] ^ te2[t1 >> 16 & 0xff] ^ te3[t2 >>> 24] ^ rk[r + 7];
				}
				t0 = te0[a & 0xff] ^ te1[b >> 8 & 0xff] ^ te2[c >> 16 & 0xff] ^ te3[d >>> 24] ^ rk[r];
				t1 = te0[b & 0xff] ^ te1[c >> 8 & 0xff] ^ te2[d >> 16 & 0xff] ^ te3[a >>> 24] ^ rk[r + 1];
				t2 = te0[c & 0xff] ^ te1[d >> 8 & 0xff] ^ te2[a >> 16 & 0xff] ^ te3[b >>> 24] ^ rk[r + 2];
				t3 = te0[d & 0xff] ^ te1[a >> 8 & 0xff] ^ te2[b >> 16 & 0xff] ^ te3[c >>> 24] ^ rk[r + 3];

				keys1 = (inverse2[t0 & 0xff] & 0xff) ^ (inverse2[t1 >> 8 & 0xff] & 0xff) << 8
						^ (inverse2[t2 >> 16 & 0xff] & 0xff) << 16 ^ inverse2[t3 >>> 24] << 24 ^ rk[r + 4];
				keys2 = (inverse2[t1 & 0xff] & 0xff) ^ (inverse2[t2 >> 8 & 0xff] & 0xff) << 8
						^ (inverse2[t3 >> 16 & 0xff] & 0xff) << 16 ^ inverse2[t0 >>> 24] << 24 ^ rk[r + 5];
				keys3 = (inverse2[t2 & 0xff] & 0xff) ^ (inverse2[t3 >> 8 & 0xff] & 0xff) << 8
						^ (inverse2[t0 >> 16 & 0xff] & 0xff) << 16 ^ inverse2[t1 >>> 24] << 24 ^ rk[r + 6];
				keys4 = (inverse2[t3 & 0xff] & 0xff) ^ (inverse2[t0 >> 8 & 0xff] & 0xff) << 8
						^ (inverse2[t1 >> 16 & 0xff] & 0xff) << 16 ^ inverse2[t2 >>> 24] << 24 ^ rk[r + 7];
			}

			switch (i & 7) {
			case 7:
				clearBytes[i] = (char) (clearBytes[i] ^ keys4);
				break;
			case 6:
				clearBytes[i] = (char) (clearBytes[i] ^ keys4 >> 16);
				break;
			case 5:
				clearBytes[i] = (char) (clearBytes[i] ^ keys3);
				break;
			case 4:
				clearBytes[i] = (char) (clearBytes[i] ^ keys3 >> 16);
				break;
			case 3:
				clearBytes[i] = (char) (clearBytes[i] ^ keys2);
				break;
			case 2:
				clearBytes[i] = (char) (clearBytes[i] ^ keys2 >> 16);
				break;
			case 1:
				clearBytes[i] = (char) (clearBytes[i] ^ keys1);
				break;
			case 0:
				clearBytes[i] = (char) (clearBytes[i] ^ keys1 >> 16);
				break;
			}
		}
		return new String(clearBytes);
	}

}
