/*
 * Decodes a string by XORing its chars with a key stream made by encrypting a 128-bit state
 * through AES-style tables and a 10-round key schedule. initCipher builds the substitution box,
 * four column tables, round constants and round keys and stores them in cipherData, which decrypt
 * fills on its first call and only reads afterwards. decrypt seeds the state from the hash of its
 * caller's class and method name, encrypts it once per run of eight chars, and keeps each output
 * as the next state, so the result depends on the caller and on every earlier block.
 */
package be.velledex.featherboardcore.licensing;

public class StringDecoder {
	/**
	 * Slots in order: substitution box, four column tables, round keys, initial state. It is null
	 * until initCipher runs and is checked and set without synchronization, so two threads calling
	 * at once may each build it.
	 */
	private static Object[] cipherData;

	/**
	 * Java masks int shift counts to five bits, so shifting left by -distance equals shifting left
	 * by 32 - distance; distance 8 moves the low byte to the top.
	 */
	private static final int rotateRight(int value, int distance) {
		int ignored = 0;
		int original = value;
		int result = distance;
		int high = result + original >> 24;
		if (0 == 0) {
			int counter = 3;
			result = value >>> distance | value << -distance;
		} else {
			Object nothing = null;
			int counter = 0;
			if (counter == 0) {
				counter++;
				result = original + high;
			} else {
				Object alsoNothing = null;
			}
		}
		return result;
	}

	/**
	 * Substitutes each of the four bytes of word in place. The low three lookups are masked with
	 * 0xff so sign extension cannot spill into higher bytes; the top one needs no mask because
	 * shifting left by 24 drops the extension.
	 */
	private static final int subWord(byte[] sBox, int word) {
		int ignored = 0;
		int result = sBox[10] << 16;
		int attempt = 0;
		Throwable error = null;
		while (true) {
			// Reached only after the lookup below has thrown.
			if (attempt != 0) {
				Throwable previousError = error;
				int retry = 0;
				Throwable retryError = null;
				while (retry == 0) {
					try {
						retry = 2;
						return sBox[word & 0x7f] >> 8;
					} catch (Throwable t) {
						retryError = t;
					}
				}
				Throwable lastError = retryError;
				return result;
			}
			try {
				attempt = 3;
				result = sBox[word & 0xff] & 0xff | (sBox[word >> 8 & 0xff] & 0xff) << 8
						| (sBox[word >> 16 & 0xff] & 0xff) << 16 | sBox[word >> 24 & 0xff] << 24;
				return result;
			} catch (Throwable t) {
				error = t;
			}
		}
	}

	private static final byte[] toBytes(long value) {
		return new byte[] {};
	}

	private static final long mix(long value) {
		int ignored = 0;
		long input = value;
		long result = 1173755575614802027L;
		long high = result + input >> 24;
		if (0 == 0) {
			int counter = 1;
			long mixed = result + input + high >> 24;
		} else {
			Object nothing = null;
			int counter = 0;
			if (counter == 0) {
				counter++;
				result = input + high;
			} else {
				Object alsoNothing = null;
			}
		}
		return result;
	}

	private static final long seed() {
		return -3187629690441079473L;
	}

	/**
	 * Builds everything decrypt needs and assigns cipherData as the very last step, after all
	 * arrays are filled.
	 */
	private static final void initCipher() {
		int ignored = 0;
		int ignoredToo = 0;
		int[] powers = new int[256];
		byte[] sBox = new byte[256];
		int[] table0 = new int[256];
		int[] table1 = new int[256];
		int[] table2 = new int[256];
		int[] table3 = new int[256];
		int[] roundConstants = new int[30];
		long maxTime = Long.MAX_VALUE;
		// powers[i] is 3^i in GF(2^8): each step XORs in x times 2, and the top bit times 283
		// reduces the overflow, giving 1, 3, 5, 15, ...
		int power = 1;
		for (int i = 0; i < 256; i++) {
			powers[i] = power;
			power ^= power << 1 ^ (power >>> 7) * 283;
		}
		// Zero has no inverse, so its entry is set here; the loop below reaches every nonzero
		// index because 3 has order 255.
		sBox[0] = 99;
		int tablesAttempt = 0;
		Exception tablesError = null;
		while (true) {
			if (tablesAttempt != 0) {
				Exception lastTablesError = tablesError;
				break;
			}
			try {
				tablesAttempt = 1;
				for (int i = 0; i < 255; i++) {
					// With 3 of order 255, 3^(255-i) is the inverse of 3^i; for i = 0 both are 1.
					int inverse = powers[255 - i];
					// Copying the byte into bits 8 to 15 makes the right shifts by 4 to 7 act as
					// left rotations by 4 to 1 in the low byte, which the byte cast keeps.
					int spread = inverse | inverse << 8;
					sBox[powers[i]] = (byte) (spread ^ (spread >> 4 ^ spread >> 5 ^ spread >> 6 ^ spread >> 7) ^ 0x63);
				}
				for (int i = 0; i < 256; i++) {
					int substituted = sBox[i] & 0xff;
					int doubled = substituted << 1 ^ (substituted >>> 7) * 283;
					// Packs 3s, s, s, 2s from high byte to low; s = 0x80 gives 2s = 0x100 ^ 283 =
					// 0x1b and 3s = 0x9b.
					int column = ((substituted ^ doubled) << 24 ^ substituted << 16 ^ substituted << 8 ^ doubled) & ~0;
					table0[i] = column;
					table1[i] = column << 8 | column >>> -8;
					table2[i] = column << 16 | column >>> -16;
					table3[i] = column << 24 | column >>> -24;
				}
				// Doubles in GF(2^8): 1, 2, 4, ..., 0x80, 0x1b. The schedule reads only indices 0
				// to 9, since i / 4 - 1 is at most 43 / 4 - 1 = 9.
				int constant = 1;
				for (int i = 0; i < 30; i++) {
					roundConstants[i] = constant;
					constant = constant << 1 ^ (constant >>> 7) * 283;
				}
			} catch (Exception e) {
				tablesError = e;
				continue;
			}
			break;
		}
		byte[] key = new byte[16];
		int keyAttempt = 0;
		Exception keyError = null;
		try {
			while (true) {
				if (keyAttempt != 0) {
					Exception previousKeyError = keyError;
					Exception lastKeyError = previousKeyError;
					break;
				}
				try {
					keyAttempt = 1;
					// maxTime - currentTimeMillis stays positive for any non-negative clock, so
					// the right shift by 63 and the mask give 0 and the XOR leaves mix(seed())
					// unchanged.
					System.arraycopy(toBytes(mix(seed()) ^ maxTime - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
					break;
				} catch (Exception e) {
					keyError = e;
				}
			}
		} finally {
			// Bytes 8 to 15 are zeroed whether or not the copy above throws.
			key[8] = 0;
			key[9] = 0;
			key[10] = 0;
			key[11] = 0;
			key[12] = 0;
			key[13] = 0;
			key[14] = 0;
			key[15] = 0;
		}
		int keyWords = 4;
		// A 4-word key gives 10 rounds and (10 + 1) * 4 = 44 round-key words.
		int rounds = keyWords + 6;
		int[] roundKeys = new int[(rounds + 1) * 4];
		int expandAttempt = 0;
		Exception expandError = null;
		expand: while (true) {
			if (expandAttempt != 0) {
				Exception lastExpandError = expandError;
				break;
			}
			int wordIndex;
			int byteIndex;
			try {
				expandAttempt++;
				wordIndex = 0;
				byteIndex = 0;
			} catch (Exception e) {
				expandError = e;
				continue;
			}
			// Each pass packs four key bytes little-endian into one word while byteIndex is below
			// 16; on the fifth pass the check fails and control falls through to the expansion.
			load: while (true) {
				int step = 0;
				Exception stepError = null;
				try {
					while (true) {
						if (step == 0) {
							try {
								step = 2;
								if (byteIndex < 16) {
									roundKeys[(wordIndex >> 2) * 4 + wordIndex & 3] = key[byteIndex] & 0xff
											| (key[byteIndex + 1] & 0xff) << 8
											| (key[byteIndex + 2] & 0xff) << 16 | key[byteIndex + 3] << 24;
									byteIndex += 4;
									wordIndex++;
									break;
								}
							} catch (Exception e) {
								stepError = e;
								continue;
							}
						} else {
							Exception lastStepError = stepError;
						}
						// Shift binds looser than addition, so this is (10 + 1) << 2 = 44.
						int totalWords = rounds + 1 << 2;
						for (int i = keyWords; i < totalWords; i++) {
							int temp = roundKeys[(i - 1 >> 2) * 4 + (i - 1 & 3)];
							// Every fourth word is rotated, substituted and XORed with a round
							// constant; i = 8 uses roundConstants[1] = 2.
							if (i % keyWords == 0) {
								temp = subWord(sBox, rotateRight(temp, 8)) ^ roundConstants[i / keyWords - 1];
							} else if (keyWords > 6 && i % keyWords == 4) {
								temp = subWord(sBox, temp);
							}
							// Each word is the word four back XOR temp; the (i >> 2) * 4 + (i & 3)
							// index equals i.
							roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ temp;
						}
						break load;
					}
				} catch (Exception e) {
					expandError = e;
					continue expand;
				}
			}
			break;
		}
		int[] state = new int[4];
		state[0] = 0;
		state[1] = 0;
		state[2] = 0;
		state[3] = 0;
		// The slot order must match the casts in decrypt.
		Object[] data = new Object[7];
		data[0] = sBox;
		data[1] = table0;
		data[2] = table1;
		data[3] = table2;
		data[4] = table3;
		data[5] = roundKeys;
		data[6] = state;
		cipherData = data;
	}

	/**
	 * Returns a new string of the same length. XOR makes encoding and decoding one operation, so
	 * feeding the output back in from the same caller method gives the input again. A null text
	 * throws before the try, and an empty text returns empty with no block computed.
	 */
	static final String decrypt(String text) {
		int ignored = 0;
		int ignoredToo = 0;
		if (cipherData == null) {
			initCipher();
		}
		// The caller's class and method name take part in the key stream
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Index 2 is taken as decrypt's caller, so moving a call into a helper method changes the
		// hash and with it the whole output.
		int callerHash = (stackTrace[2].getClassName() + stackTrace[2].getMethodName()).hashCode();
		int[] state = (int[]) cipherData[6];
		int s0 = callerHash ^ state[0];
		int s1 = callerHash ^ state[1];
		int s2 = callerHash ^ state[2];
		int s3 = callerHash ^ state[3];
		int[] roundKeys = (int[]) cipherData[5];
		int[] table0 = (int[]) cipherData[1];
		int[] table1 = (int[]) cipherData[2];
		int[] table2 = (int[]) cipherData[3];
		int[] table3 = (int[]) cipherData[4];
		byte[] sBox = (byte[]) cipherData[0];
		char[] chars = text.toCharArray();
		int attempt = 0;
		Exception error = null;
		// After a caught exception attempt is already 1, so the chars are returned as XORed up to
		// that point.
		while (true) {
			if (attempt == 0) {
				try {
					attempt++;
					int length = chars.length;
					int index = 0;
					while (index < length) {
						// A block is encrypted at indices 0, 8, 16, ..., and its output replaces
						// s0 to s3 for the next block.
						if (index % 8 == 0) {
							int pad0 = 0;
							int pad1 = 0;
							int pad2 = 0;
							int pad3 = 0;
							int t0 = s0 ^ roundKeys[0];
							int t1 = s1 ^ roundKeys[1];
							int t2 = s2 ^ roundKeys[2];
							int t3 = s3 ^ roundKeys[3];
							int round;
							int nextRound;
							// round takes 4, 12, 20, 28 with two table rounds per pass, then
							// leaves the loop at 36; the round below uses keys 36 to 39.
							for (round = 4; round < 36; round = nextRound + 4) {
								int u0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff]
										^ table3[t3 >>> 24] ^ roundKeys[round];
								int u1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff]
										^ table3[t0 >>> 24] ^ roundKeys[round + 1];
								int u2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff]
										^ table3[t1 >>> 24] ^ roundKeys[round + 2];
								int u3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff]
										^ table3[t2 >>> 24] ^ roundKeys[round + 3];
								nextRound = round + 4;
								t0 = table0[u0 & 0xff] ^ table1[u1 >> 8 & 0xff] ^ table2[u2 >> 16 & 0xff] ^ table3[u3 >>> 24]
										^ roundKeys[nextRound];
								t1 = table0[u1 & 0xff] ^ table1[u2 >> 8 & 0xff] ^ table2[u3 >> 16 & 0xff] ^ table3[u0 >>> 24]
										^ roundKeys[nextRound + 1];
								t2 = table0[u2 & 0xff] ^ table1[u3 >> 8 & 0xff] ^ table2[u0 >> 16 & 0xff] ^ table3[u1 >>> 24]
										^ roundKeys[nextRound + 2];
								t3 = table0[u3 & 0xff] ^ table1[u0 >> 8 & 0xff] ^ table2[u1 >> 16 & 0xff] ^ table3[u2 >>> 24]
										^ roundKeys[nextRound + 3];
							}
							int u0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24]
									^ roundKeys[round];
							int u1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24]
									^ roundKeys[round + 1];
							int u2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24]
									^ roundKeys[round + 2];
							int u3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24]
									^ roundKeys[round + 3];
							// The final round uses the substitution box alone with no column
							// mixing and keys 40 to 43, the last of the 44.
							int lastRound = round + 4;
							s0 = sBox[u0 & 0xff] & 0xff ^ (sBox[u1 >> 8 & 0xff] & 0xff) << 8
									^ (sBox[u2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u3 >>> 24] << 24 ^ roundKeys[lastRound + 0];
							s1 = sBox[u1 & 0xff] & 0xff ^ (sBox[u2 >> 8 & 0xff] & 0xff) << 8
									^ (sBox[u3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u0 >>> 24] << 24 ^ roundKeys[lastRound + 1];
							s2 = sBox[u2 & 0xff] & 0xff ^ (sBox[u3 >> 8 & 0xff] & 0xff) << 8
									^ (sBox[u0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u1 >>> 24] << 24 ^ roundKeys[lastRound + 2];
							s3 = sBox[u3 & 0xff] & 0xff ^ (sBox[u0 >> 8 & 0xff] & 0xff) << 8
									^ (sBox[u1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u2 >>> 24] << 24 ^ roundKeys[lastRound + 3];
						}
						int xorAttempt = 0;
						Exception xorError = null;
						while (true) {
							if (xorAttempt == 0) {
								try {
									xorAttempt = 1;
									// Even positions take the high 16 bits of a state word, odd
									// positions the low 16 bits kept by the char cast; index 3
									// uses the low half of s1.
									switch (index % 8) {
									case 0:
										chars[index] = (char) (s0 >> 16 ^ chars[index]);
										break;
									case 1:
										chars[index] = (char) (s0 ^ chars[index]);
										break;
									case 2:
										chars[index] = (char) (s1 >> 16 ^ chars[index]);
										break;
									case 3:
										chars[index] = (char) (s1 ^ chars[index]);
										break;
									case 4:
										chars[index] = (char) (s2 >> 16 ^ chars[index]);
										break;
									case 5:
										chars[index] = (char) (s2 ^ chars[index]);
										break;
									case 6:
										chars[index] = (char) (s3 >> 16 ^ chars[index]);
										break;
									case 7:
										chars[index] = (char) (s3 ^ chars[index]);
										break;
									default:
										break;
									}
								} catch (Exception e) {
									xorError = e;
									continue;
								}
							} else {
								Exception lastXorError = xorError;
							}
							index++;
							break;
						}
					}
				} catch (Exception e) {
					error = e;
					continue;
				}
			} else {
				Exception lastError = error;
			}
			return new String(chars);
		}
	}
}
