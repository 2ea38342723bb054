package be.velledex.featherboardcore;

public class BasePlugin$BasePlugin$1 {

    private static Object[] tables = null;

    private static final int rotateRight(int i, int j) {
        return i >>> j | i << (-j);
    }

    private static final int subWord(byte[] sbox, int i) {
        try {
            return (sbox[(i & 0xff)] & 0xff) | (
                    sbox[((i >> 8) & 0xff)] & 0xff) << 8 | (
                    sbox[((i >> 16) & 0xff)] & 0xff) << 16 | sbox[
                    ((i >> 24) & 0xff)] << 24;
        } catch (final Exception e) {
            return sbox[(i & 0x7f)] >> 8;
        }
    }

    private static final byte[] toBytes(final long l) {
        return new byte[0];
    }

    private static final long mix(final long l) {
        return 2562730124660646686L;
    }

    private static final long getKeySeed() {
        return 3026142280290680749L;
    }

    private static final void initTables() {
        //Initialize subbytes
        int j = 1;
        final int[] pow = new int[256];
        for (int i = 0; i < 256; i++) {
            pow[i] = j;
            j ^= j << 1 ^ (j >>> 7) * 283;
        }
        final byte[] sbox = new byte[256];
        sbox[0] = 99;
        for (int i = 0; i < 255; i++) {
            int scale = pow[255 - i];
            scale |= scale << 8;
            sbox[pow[i]] = (byte) ((scale ^= scale >> 4 ^ scale >> 5 ^ scale >> 6 ^ scale >> 7) ^ 99);
        }
        final int[] te0 = new int[256];
        final int[] te1 = new int[256];
        final int[] te2 = new int[256];
        final int[] te3 = new int[256];
        //Initialize lookup tables
        for (int i = 0; i < 256; i++) {
            final int s = sbox[i] & 0xff;
            int s2 = s << 1 ^ (s >>> 7) * 283;
            s2 = (s ^ s2) << 24 ^ s << 16 ^ s << 8 ^ s2;
            te0[i] = s2;
            te1[i] = s2 << 8 | s2 >>> -8;
            te2[i] = s2 << 16 | s2 >>> -16;
            te3[i] = s2 << 24 | s2 >>> -24;
        }
        //initialize rcon
        final int[] rcon = new int[30];
        j = 1;
        for (int i = 0; i < 30; i++) {
            rcon[i] = j;
            j = j << 1 ^ (j >>> 7) * 283;
        }
        //initialize AES Key
        final byte[] aesKey = new byte[16];
        final int key_size = 128;
        try {
            System.arraycopy(
                    toBytes(mix(getKeySeed()) ^ Long.MAX_VALUE -
                            System.currentTimeMillis() >> 63 & 1), 0,
                    aesKey, 0, 8);
        } catch (final Exception ignored) {
            // toBytes yields no bytes, so the first half of the key stays zero
        } finally {
            aesKey[8] = 41;
            aesKey[9] = (byte) 255;
            aesKey[10] = 4;
            aesKey[11] = 94;
            aesKey[12] = (byte) 232;
            aesKey[13] = (byte) 132;
            aesKey[14] = 63;
            aesKey[15] = (byte) 173;
        }
        final int nrounds = key_size / 32 + 6;
        final int[] W = new int[(nrounds + 1) * 4];
        for (int i = 0, j2 = 0; j2 < key_size / 8; i++, j2 += 4)
            W[i] = aesKey[j2] & 0xff
                    | (aesKey[j2 + 1] & 0xff) << 8
                    | (aesKey[j2 + 2] & 0xff) << 16 | aesKey[j2 + 3] << 24;
        final int keywordsize = key_size / 32;
        for (int nkeywords = keywordsize, r = nkeywords,
             limit = (nrounds + 1) * 4; r < limit;
             ++r) {
            int rk = W[r - 1];
            if (r % nkeywords == 0)
                rk = subWord(sbox, rotateRight(rk, 8)) ^ rcon[r / nkeywords - 1];
            else if (keywordsize > 6 && r % nkeywords == 4)
                rk = subWord(sbox, rk);
            W[r] = W[r - nkeywords] ^ rk;
        }
        tables = new Object[]{sbox, te0, te1, te2, te3, W, new int[]{
                1616010274, 2127163460, -2042010632, -1414889256
        }};
    }

    static final String decrypt(final String e) {
        if (tables == null)
            initTables();
        final byte[] sbox = (byte[]) tables[0];
        final int[] te0 = (int[]) tables[1];
        final int[] te1 = (int[]) tables[2];
        final int[] te2 = (int[]) tables[3];
        final int[] te3 = (int[]) tables[4];
        final int[] W = (int[]) tables[5];
        final int[] iv = (int[]) tables[6];
        final StackTraceElement[] trace =
                Thread.currentThread().getStackTrace();
        final int pos = 2;
        int n1 =
                (trace[pos].getClassName() + trace[pos].getMethodName())
                        .hashCode();
        int n2 = n1;
        int n3 = n1;
        int n4 = n1;
        n1 ^= iv[0];
        n2 ^= iv[1];
        n3 ^= iv[2];
        n4 ^= iv[3];
        final char[] ch = e.toCharArray();
        final int nrounds = 10;
        for (int m = ch.length, i = 0; i < m; ++i) {
            if (i % 8 == 0) {
                int k = 0;
                int t1 = 0;
                int t2 = 0;
                int t3 = 0;
                int t4 = 0;
                t1 = n1 ^ W[k];
                t2 = n2 ^ W[k + 1];
                t3 = n3 ^ W[k + 2];
                t4 = n4 ^ W[k + 3];
                k = 4;
                while (k < 4 * nrounds - 4) {
                    n1 =
                            te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff] ^ te2[t3 >> 16 &
                                    0xff] ^ te3[t4 >>> 24] ^ W[k];
                    n2 =
                            te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff] ^ te2[t4 >> 16 &
                                    0xff] ^ te3[t1 >>> 24] ^ W[k + 1];
                    n3 =
                            te0[t3 & 0xff] ^ te1[t4 >> 8 & 0xff] ^ te2[t1 >> 16 &
                                    0xff] ^ te3[t2 >>> 24] ^ W[k + 2];
                    n4 =
                            te0[t4 & 0xff] ^ te1[t1 >> 8 & 0xff] ^ te2[t2 >> 16 &
                                    0xff] ^ te3[t3 >>> 24] ^ W[k + 3];
                    k += 4;
                    t1 =
                            te0[n1 & 0xff] ^ te1[n2 >> 8 & 0xff] ^ te2[n3 >> 16 &
                                    0xff] ^ te3[n4 >>> 24] ^ W[k];
                    t2 =
                            te0[n2 & 0xff] ^ te1[n3 >> 8 & 0xff] ^ te2[n4 >> 16 &
                                    0xff] ^ te3[n1 >>> 24] ^ W[k + 1];
                    t3 =
                            te0[n3 & 0xff] ^ te1[n4 >> 8 & 0xff] ^ te2[n1 >> 16 &
                                    0xff] ^ te3[n2 >>> 24] ^ W[k + 2];
                    t4 =
                            te0[n4 & 0xff] ^ te1[n1 >> 8 & 0xff] ^ te2[n2 >> 16 &
                                    0xff] ^ te3[n3 >>> 24] ^ W[k + 3];
                    k += 4;
                }
                n1 =
                        te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff] ^ te2[t3 >> 16 &
                                0xff] ^ te3[t4 >>> 24] ^ W[k];
                n2 =
                        te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff] ^ te2[t4 >> 16 &
                                0xff] ^ te3[t1 >>> 24] ^ W[k + 1];
                n3 =
                        te0[t3 & 0xff] ^ te1[t4 >> 8 & 0xff] ^ te2[t1 >> 16 &
                                0xff] ^ te3[t2 >>> 24] ^ W[k + 2];
                n4 =
                        te0[t4 & 0xff] ^ te1[t1 >> 8 & 0xff] ^ te2[t2 >> 16 &
                                0xff] ^ te3[t3 >>> 24] ^ W[k + 3];
                k += 4;
                t1 =
                        (sbox[n1 & 0xff] & 0xff) ^ (sbox[n2 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[n3 >> 16 &
                                0xff] & 0xff) << 16 ^ sbox[n4 >>> 24] << 24 ^ W[k + 0];
                t2 =
                        (sbox[n2 & 0xff] & 0xff) ^ (sbox[n3 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[n4 >> 16 &
                                0xff] & 0xff) << 16 ^ sbox[n1 >>> 24] << 24 ^ W[k + 1];
                t3 =
                        (sbox[n3 & 0xff] & 0xff) ^ (sbox[n4 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[n1 >> 16 &
                                0xff] & 0xff) << 16 ^ sbox[n2 >>> 24] << 24 ^ W[k + 2];
                t4 =
                        (sbox[n4 & 0xff] & 0xff) ^ (sbox[n1 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[n2 >> 16 &
                                0xff] & 0xff) << 16 ^ sbox[n3 >>> 24] << 24 ^ W[k + 3];
                n1 = t1;
                n2 = t2;
                n3 = t3;
                n4 = t4;
            }
            switch (i % 8) {
                case 0:
                    ch[i] ^= n1 >> 16;
                    break;
                case 1:
                    ch[i] ^= n1;
                    break;
                case 2:
                    ch[i] ^= n2 >> 16;
                    break;
                case 3:
                    ch[i] ^= n2;
                    break;
                case 4:
                    ch[i] ^= n3 >> 16;
                    break;
                case 5:
                    ch[i] ^= n3;
                    break;
                case 6:
                    ch[i] ^= n4 >> 16;
                    break;
                case 7:
                    ch[i] ^= n4;
                    break;
            }
        }
        return new String(ch);
    }

}
