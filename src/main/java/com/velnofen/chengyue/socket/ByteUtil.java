/*
 * Reads the first four bytes of an array as one big-endian int; an array shorter than four bytes
 * throws.
 */
package com.velnofen.chengyue.socket;

public class ByteUtil {

    static int bytesToInt(byte[] res) {
        // 将前4个字节按大端序拼成一个int
        int targets = (res[0] & 0xff) << 24 | (res[1] & 0xff) << 16 | (res[2] & 0xff) << 8 | (res[3] & 0xff);
        return targets;
    }
}
