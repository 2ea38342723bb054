/*
 * Builds Rijndael-style lookup tables once, along with an expanded key. The decrypt method uses
 * them to turn its input into a keystream cipher: it seeds a 128-bit state from the hash of the
 * calling class and method name. It encrypts that state again for every 8 characters and XORs each
 * character with 16 bits of the state. The tables are built lazily on the first call, and the
 * result depends on which method makes the call.
 */
package be.velledex.featherboard;

/**
 * String decryption
 */
public class StringDecryptor {

	/**
	 * Java keeps only the low five bits of an int shift count, so the negative distance acts as 32
	 * minus distance; for example, rotateRight(0x11223344, 8) gives 0x44112233.
	 */
	private static final int rotateRight(int value, int distance) {
		return value >>> distance | value << -distance;
	}

	/**
	 * Replaces each of the four bytes of the word with its subTable entry and keeps every byte in
	 * its own position.
	 */
	private static final int subWord(final byte[] subTable, int word) {
		int fallback = subTable[10] << 16;
		try {
			return subTable[word & 0xff] & 0xFF | (subTable[word >> 8 & 0xff] & 0xFF) << 8
					| (subTable[word >> 16 & 0xff] & 0xFF) << 16 | subTable[word >> 24 & 0xff] << 24;
		} catch (final Throwable e) {
			try {
				return subTable[word & 0x7F] >> 8;
			} catch (final Throwable e1) {
				return fallback;
			}
		}
	}

	private static final byte[] longToBytes(long value) {
		return new byte[] {};
	}

	private static final long computeKey(long key) {
		long result = -7503725864761527190L;
		try {
			long quotient = key / (key - key);
		} catch (Exception ex) {
			result += 1301786438715051628L;
		}
		return result;
	}

	private static final long seedValue() {
		return 6013794864618037184L;
	}

	/**
	 * Init the different key tables
	 */
	private static final void initTables() {
		final int[] powTable = new int[256];
		final byte[] subTable = new byte[256];
		final int[] substitutionTable0 = new int[256];
		final int[] substitutionTable1 = new int[256];
		final int[] substitutionTable2 = new int[256];
		final int[] substitutionTable3 = new int[256];
		final int[] roundConstant = new int[30];
		long maxValue = Long.MAX_VALUE;
		int generator = 1;
		// Lists the powers of 3 in GF(2^8): x ^ 2x with reduction by 0x11b gives 1, 3, 5, 15, 17,
		// and so on.
		for (int i = 0; i < 256; i++) {
			powTable[i] = generator;
			generator ^= (generator << 1) ^ ((generator >>> 7) * 0x11b);
		}
		// Zero has no inverse in the field, so its entry is set directly to 0x63, the affine
		// constant.
		subTable[0] = (byte) 0x63;
		try {
			// powTable[255 - i] is the inverse of powTable[i] because 3^255 = 1. Doubling the byte
			// into v | v << 8 lets the right shifts act as rotations once the result is cast to a
			// byte.
			for (int i = 0; i < 255; i++) {
				int v = powTable[255 - i];
				final int t = v;
				v = t | t << 8;
				subTable[powTable[i]] = (byte) (v ^ ((v >> 4) ^ (v >> 5) ^ (v >> 6) ^ (v >> 7)) ^ 0x63);
			}
			// v1 is 2v in the field, and the word packs 3v, v, v, 2v from the high byte down. The
			// other three tables are the same word rotated by 8, 16 and 24 bits, so each state
			// byte needs one lookup.
			for (int i = 0; i < 256; i++) {
				final int v = subTable[i] & 0xFF;
				final int v1 = (v << 1) ^ ((v >>> 7) * 0x11b);
				int v2 = (v ^ v1) << 24;
				v2 = v2 ^ (v << 16) ^ (v << 8) ^ v1;
				v2 = v2 & ~0;
				substitutionTable0[i] = v2;
				substitutionTable1[i] = v2 << 8 | v2 >>> -8;
				substitutionTable2[i] = v2 << 16 | v2 >>> -16;
				substitutionTable3[i] = v2 << 24 | v2 >>> -24;
			}
			generator = 1;
			// Round constants double in the field: 1, 2, 4, … 128, and then 27 after reduction.
			for (int i = 0; i < 30; i++) {
				roundConstant[i] = generator;
				generator = (generator << 1) ^ ((generator >>> 7) * 0x11b);
			}
		} catch (final Exception e) {
		}
		byte[] keyBytes = new byte[16];
		try {
			try {
				System.arraycopy(longToBytes(computeKey(seedValue()) ^ maxValue - System.currentTimeMillis() >> 63 & 1L),
						0, keyBytes, 0, 8);
				keyBytes[16] = 0;
			} catch (final Exception nex) {
				keyBytes[8] = 0;
				keyBytes[9] = 0;
				keyBytes[10] = 0;
				keyBytes[11] = 0;
			}
		} finally {
			keyBytes[12] = 0;
			keyBytes[13] = 0;
			keyBytes[14] = 0;
			keyBytes[15] = 0;
		}
		// A key of four 32-bit words gives 10 rounds and an expanded key of (10 + 1) * 4 = 44
		// ints.
		int keySize = 4;
		int rounds = keySize + 6;
		final int[] decryptionKey = new int[(rounds + 1) * 4];
		try {
			try {
				for (int word = 0, offset = 0; offset < 16; offset += 4, word++) {
					decryptionKey[(word >> 2) * 4 + word & 3] = keyBytes[offset] & 0xFF
							| (keyBytes[offset + 1] & 0xFF) << 8 | (keyBytes[offset + 2] & 0xFF) << 16
							| keyBytes[offset + 3] << 24;
				}
			} catch (final Exception nex) {
			}
			// The shift binds more loosely than the addition, so total is (10 + 1) << 2 = 44.
			final int total = rounds + 1 << 2;
			for (int i = keySize; i < total; i++) {
				int temp = decryptionKey[(i - 1 >> 2) * 4 + (i - 1 & 3)];
				// Every fourth word is rotated, substituted and XORed with a round constant; at i
				// = 4 the constant is roundConstant[0] = 1.
				if (i % keySize == 0) {
					temp = subWord(subTable, rotateRight(temp, 8)) ^ roundConstant[i / keySize - 1];
				} else if (keySize > 6 && i % keySize == 4) {
					temp = subWord(subTable, temp);
				}
				// (i >> 2) * 4 + (i & 3) equals i, so each word is the word four places back XORed
				// with temp.
				decryptionKey[(i >> 2) * 4 + (i & 3)] = decryptionKey[(i - keySize >> 2) * 4 + (i - keySize & 3)]
						^ temp;
			}
		} catch (final Exception nex) {
		}
		final int[] magic = new int[] { 0, 0, 0, 0 };

		// decrypt reads these by position: 0 is the S-box, 1 to 4 are the round tables, 5 is the
		// expanded key and 6 is the seed mask.
		final Object[] keyObjects = new Object[] { subTable, substitutionTable0, substitutionTable1,
				substitutionTable2, substitutionTable3, decryptionKey, magic };

		keyTables = keyObjects;
	}

	private static Object[] keyTables = null;

	static final String decrypt(Object objects) {
		// The tables are built on the first call and reused by every later call.
		if (keyTables == null) {
			initTables();
		}
		// The key depends on the calling class and method
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Frame 0 is getStackTrace and frame 1 is decrypt itself, so frame 2 is the caller; moving
		// a call into another method or class changes the keystream it gets.
		String clazz = stackTrace[2].getClassName();
		String method = stackTrace[2].getMethodName();
		final int classCode = (clazz + method).hashCode();
		final int[] magic = (int[]) keyTables[6];
		int state = classCode ^ magic[0];
		int aState = classCode ^ magic[1];
		int bState = classCode ^ magic[2];
		int cState = classCode ^ magic[3];
		final int[] workingKey = (int[]) keyTables[5];
		int r0, r1, r2, r3;
		final int[] t0 = (int[]) keyTables[1];
		final int[] t1 = (int[]) keyTables[2];
		final int[] t2 = (int[]) keyTables[3];
		final int[] t3 = (int[]) keyTables[4];
		final byte[] sk = (byte[]) keyTables[0];
		// The argument is cast to String outside any try, so a null or a non-String argument
		// throws to the caller.
		final char[] buf = ((String) objects).toCharArray();
		try {
			for (int index = 0, length = buf.length; index < length; ++index) {
				// A new block is made at indexes 0, 8, 16 and so on by encrypting the current
				// state in place, so each block feeds the next; a 20-character input uses three
				// blocks.
				if (index % 8 == 0) {
					state ^= workingKey[0];
					aState ^= workingKey[1];
					bState ^= workingKey[2];
					cState ^= workingKey[3];

					int i = 4;
					// The loop runs for i = 4, 12, 20 and 28, doing two rounds each time, which is
					// eight rounds using key words 4 to 35.
					while (i < 36) {
						r0 = t0[(int) (state & 0xff)] ^ t1[(int) (aState >> 8 & 0xff)] ^ t2[(int) (bState >> 16 & 0xff)]
								^ t3[(int) (cState >>> 24)] ^ workingKey[(int) i];
						r1 = t0[(int) (aState & 0xff)] ^ t1[(int) (bState >> 8 & 0xff)] ^ t2[(int) (cState >> 16 & 0xff)]
								^ t3[(int) (state >>> 24)] ^ workingKey[(int) (i + 1)];
						r2 = t0[(int) (bState & 0xff)] ^ t1[(int) (cState >> 8 & 0xff)] ^ t2[(int) (state >> 16 & 0xff)]
								^ t3[(int) (aState >>> 24)] ^ workingKey[(int) (i + 2)];
						r3 = t0[(int) (cState & 0xff)] ^ t1[(int) (state >> 8 & 0xff)] ^ t2[(int) (aState >> 16 & 0xff)]
								^ t3[(int) (bState >>> 24)] ^ workingKey[(int) (i + 3)];
						i += 4;
						state = t0[(int) (r0 & 0xff)] ^ t1[(int) (r1 >> 8 & 0xff)] ^ t2[(int) (r2 >> 16 & 0xff)] ^ t3[(int) (r3 >>> 24)]
								^ workingKey[(int) i];
						aState = t0[(int) (r1 & 0xff)] ^ t1[(int) (r2 >> 8 & 0xff)] ^ t2[(int) (r3 >> 16 & 0xff)] ^ t3[(int) (r0 >>> 24)]
								^ workingKey[(int) (i + 1)];
						bState = t0[(int) (r2 & 0xff)] ^ t1[(int) (r3 >> 8 & 0xff)] ^ t2[(int) (r0 >> 16 & 0xff)] ^ t3[(int) (r1 >>> 24)]
								^ workingKey[(int) (i + 2)];
						cState = t0[(int) (r3 & 0xff)] ^ t1[(int) (r0 >> 8 & 0xff)] ^ t2[(int) (r1 >> 16 & 0xff)] ^ t3[(int) (r2 >>> 24)]
								^ workingKey[(int) (i + 3)];
						i += 4;
					}
					/*
					 * the final round uses the S-box
					 */
					r0 = t0[(int) (state & 0xff)] ^ t1[(int) (aState >> 8 & 0xff)] ^ t2[(int) (bState >> 16 & 0xff)]
							^ t3[(int) (cState >>> 24)] ^ workingKey[(int) i];
					// Together with the S-box step below this makes ten rounds, and the last word
					// read is 43.
					r1 = t0[(int) (aState & 0xff)] ^ t1[(int) (bState >> 8 & 0xff)] ^ t2[(int) (cState >> 16 & 0xff)]
							^ t3[(int) (state >>> 24)] ^ workingKey[(int) (i + 1)];
					r2 = t0[(int) (bState & 0xff)] ^ t1[(int) (cState >> 8 & 0xff)] ^ t2[(int) (state >> 16 & 0xff)]
							^ t3[(int) (aState >>> 24)] ^ workingKey[(int) (i + 2)];
					r3 = t0[(int) (cState & 0xff)] ^ t1[(int) (state >> 8 & 0xff)] ^ t2[(int) (aState >> 16 & 0xff)]
							^ t3[(int) (bState >>> 24)] ^ workingKey[(int) (i + 3)];
					i += 4;
					// The top byte needs no 0xff mask, because shifting it left by 24 pushes its
					// sign-extension bits out of the int.
					state = sk[(int) (r0 & 0xff)] & 0xff ^ (sk[(int) (r1 >> 8 & 0xff)] & 0xff) << 8
							^ (sk[(int) (r2 >> 16 & 0xff)] & 0xff) << 16 ^ sk[(int) (r3 >>> 24)] << 24 ^ workingKey[(int) (i + 0)];
					aState = sk[(int) (r1 & 0xff)] & 0xff ^ (sk[(int) (r2 >> 8 & 0xff)] & 0xff) << 8
							^ (sk[(int) (r3 >> 16 & 0xff)] & 0xff) << 16 ^ sk[(int) (r0 >>> 24)] << 24 ^ workingKey[(int) (i + 1)];
					bState = sk[(int) (r2 & 0xff)] & 0xff ^ (sk[(int) (r3 >> 8 & 0xff)] & 0xff) << 8
							^ (sk[(int) (r0 >> 16 & 0xff)] & 0xff) << 16 ^ sk[(int) (r1 >>> 24)] << 24 ^ workingKey[(int) (i + 2)];
					cState = sk[(int) (r3 & 0xff)] & 0xff ^ (sk[(int) (r0 >> 8 & 0xff)] & 0xff) << 8
							^ (sk[(int) (r1 >> 16 & 0xff)] & 0xff) << 16 ^ sk[(int) (r2 >>> 24)] << 24 ^ workingKey[(int) (i + 3)];
				}
				try {
					// Each state word covers two characters, high half first and then low half;
					// for example, index 13 gives 13 % 8 = 5, the low 16 bits of bState.
					switch (index % 8) {
					case 0:
						// The arithmetic shift may bring in sign bits, but the char cast keeps
						// only the low 16 bits.
						buf[index] = (char) (buf[index] ^ (state >> 16));
						break;
					case 1:
						buf[index] = (char) (buf[index] ^ (state));
						break;
					case 2:
						buf[index] = (char) (buf[index] ^ (aState >> 16));
						break;
					case 3:
						buf[index] = (char) (buf[index] ^ (aState));
						break;
					case 4:
						buf[index] = (char) (buf[index] ^ (bState >> 16));
						break;
					case 5:
						buf[index] = (char) (buf[index] ^ (bState));
						break;
					case 6:
						buf[index] = (char) (buf[index] ^ (cState >> 16));
						break;
					case 7:
						buf[index] = (char) (((cState)) ^ (buf[index]));
						break;
					}
				} catch (final Exception ex) {
				}
			}
		} catch (final Exception e) {
		}
		// XOR undoes itself, so decrypting the result again from the same calling method gives
		// back the original input.
		return new String(buf);
	}
}
