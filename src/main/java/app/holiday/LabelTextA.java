/*
 * Builds a fixed 100-byte buffer from integer constants and returns it, decoded as a String, from
 * toString. Each slot gets its own constant, which is shifted right without sign by a per-slot
 * amount and cast to byte. That keeps the eight bits at that offset. The public field scratch
 * holds each constant in turn. The constants are fixed, so every call rebuilds the same text from
 * the start.
 */
package app.holiday;

/**
 * Declares no constructor, so instances come from the default one and carry only the scratch
 * field.
 */
public final class LabelTextA {
    /**
     * Overwritten at every step of toString and left holding the last constant written. Being
     * public, it is visible to any code holding the same instance.
     */
    public int scratch;

    /**
     * Each call allocates a new buffer and a new String; nothing is cached between calls.
     */
    @Override
    public String toString() {
        // Length 100 matches the indexes 0 to 99 written below, and every slot is assigned exactly
        // once.
        byte[] buf = new byte[100];

        scratch = 1926430229;
        // The unsigned shift moves bits n to n+7 into the low byte, and the cast drops the rest.
        // For example, 0x12345678 >>> 8 is 0x00123456, which casts to 0x56.
        buf[0] = (byte) (scratch >>> 24);

        scratch = 279806422;
        // Every shift here is 24 or less, so the kept bits lie inside the int. For those shifts,
        // >> and >>> give the same byte, because any sign bits brought in sit above the eight that
        // survive the cast.
        buf[1] = (byte) (scratch >>> 17);

        scratch = -879954130;
        // Each assignment pair is independent: changing a constant or its shift alters only that
        // one byte. Apart from the final value of scratch, the pairs could be reordered without
        // changing the output.
        buf[2] = (byte) (scratch >>> 4);

        scratch = 451159111;
        buf[3] = (byte) (scratch >>> 17);

        scratch = 1154695423;
        buf[4] = (byte) (scratch >>> 17);

        scratch = 373719294;
        buf[5] = (byte) (scratch >>> 12);

        scratch = 994113932;
        buf[6] = (byte) (scratch >>> 23);

        scratch = -1792312815;
        buf[7] = (byte) (scratch >>> 18);

        scratch = 2031639749;
        buf[8] = (byte) (scratch >>> 18);

        scratch = -1386198086;
        buf[9] = (byte) (scratch >>> 18);

        scratch = 1623570864;
        // With a shift of 3, bits 3 to 10 of the constant form the byte; bits 0 to 2 and 11 upward
        // are discarded.
        buf[10] = (byte) (scratch >>> 3);

        scratch = -1705590657;
        buf[11] = (byte) (scratch >>> 16);

        scratch = -1470502294;
        buf[12] = (byte) (scratch >>> 21);

        scratch = -510772846;
        buf[13] = (byte) (scratch >>> 7);

        scratch = 1621234334;
        // A shift of 1 keeps bits 1 to 8, so only the lowest bit of the constant is lost besides
        // the upper bits.
        buf[14] = (byte) (scratch >>> 1);

        scratch = 1374156154;
        // A shift of 24 takes exactly the constant's highest byte, because >>> fills with zeros
        // from the left.
        buf[15] = (byte) (scratch >>> 24);

        scratch = -105961290;
        buf[16] = (byte) (scratch >>> 7);

        scratch = -93413134;
        buf[17] = (byte) (scratch >>> 7);

        // Bytes at 0x80 or above are stored as negative Java bytes. That matters only when the
        // buffer is decoded at the end.
        scratch = -2137215360;
        buf[18] = (byte) (scratch >>> 10);

        scratch = 347594256;
        buf[19] = (byte) (scratch >>> 15);

        scratch = 1485216307;
        buf[20] = (byte) (scratch >>> 22);

        scratch = -888616535;
        buf[21] = (byte) (scratch >>> 10);

        scratch = 74644562;
        buf[22] = (byte) (scratch >>> 16);

        scratch = -830582093;
        buf[23] = (byte) (scratch >>> 6);

        scratch = 364185264;
        buf[24] = (byte) (scratch >>> 18);

        scratch = 612490604;
        buf[25] = (byte) (scratch >>> 23);

        scratch = 1049754734;
        buf[26] = (byte) (scratch >>> 17);

        scratch = 1791806075;
        buf[27] = (byte) (scratch >>> 5);

        scratch = 828598882;
        buf[28] = (byte) (scratch >>> 5);

        scratch = -651625900;
        buf[29] = (byte) (scratch >>> 18);

        scratch = 231667193;
        buf[30] = (byte) (scratch >>> 21);

        scratch = 922576340;
        buf[31] = (byte) (scratch >>> 2);

        scratch = -975149538;
        buf[32] = (byte) (scratch >>> 5);

        scratch = -248342692;
        buf[33] = (byte) (scratch >>> 15);

        scratch = -318627940;
        buf[34] = (byte) (scratch >>> 21);

        scratch = -308132992;
        buf[35] = (byte) (scratch >>> 8);

        scratch = -1044774207;
        buf[36] = (byte) (scratch >>> 15);

        scratch = -1520083356;
        buf[37] = (byte) (scratch >>> 6);

        scratch = -183422972;
        buf[38] = (byte) (scratch >>> 20);

        scratch = 394810327;
        buf[39] = (byte) (scratch >>> 3);

        scratch = -1034753264;
        buf[40] = (byte) (scratch >>> 3);

        scratch = -1449399503;
        buf[41] = (byte) (scratch >>> 15);

        scratch = -1129863326;
        buf[42] = (byte) (scratch >>> 7);

        scratch = -983905758;
        buf[43] = (byte) (scratch >>> 16);

        scratch = -946809576;
        buf[44] = (byte) (scratch >>> 20);

        scratch = 1650575594;
        buf[45] = (byte) (scratch >>> 5);

        scratch = 1934445931;
        buf[46] = (byte) (scratch >>> 6);

        scratch = 855187923;
        buf[47] = (byte) (scratch >>> 7);

        scratch = 204329335;
        buf[48] = (byte) (scratch >>> 6);

        scratch = 86863580;
        buf[49] = (byte) (scratch >>> 5);

        scratch = -899585191;
        buf[50] = (byte) (scratch >>> 10);

        // Negative constants are handled like positive ones; only the eight selected bits reach
        // the buffer.
        scratch = -2054110944;
        buf[51] = (byte) (scratch >>> 2);

        scratch = 509038065;
        buf[52] = (byte) (scratch >>> 8);

        scratch = -720822216;
        buf[53] = (byte) (scratch >>> 13);

        scratch = 827996008;
        buf[54] = (byte) (scratch >>> 23);

        scratch = -1681337892;
        buf[55] = (byte) (scratch >>> 13);

        scratch = 571806156;
        buf[56] = (byte) (scratch >>> 2);

        scratch = -435870576;
        buf[57] = (byte) (scratch >>> 7);

        scratch = -199056038;
        buf[58] = (byte) (scratch >>> 9);

        scratch = -1993040643;
        buf[59] = (byte) (scratch >>> 6);

        scratch = -1912886956;
        buf[60] = (byte) (scratch >>> 5);

        scratch = 68798653;
        buf[61] = (byte) (scratch >>> 5);

        scratch = -1624168844;
        buf[62] = (byte) (scratch >>> 16);

        scratch = 709595548;
        buf[63] = (byte) (scratch >>> 11);

        scratch = 688067112;
        buf[64] = (byte) (scratch >>> 23);

        scratch = -173627332;
        buf[65] = (byte) (scratch >>> 12);

        scratch = 1381393278;
        buf[66] = (byte) (scratch >>> 22);

        scratch = 46681976;
        buf[67] = (byte) (scratch >>> 8);

        scratch = 544197835;
        buf[68] = (byte) (scratch >>> 6);

        scratch = -2087327444;
        buf[69] = (byte) (scratch >>> 19);

        scratch = -1424639673;
        buf[70] = (byte) (scratch >>> 21);

        scratch = 1740845043;
        buf[71] = (byte) (scratch >>> 8);

        scratch = -1100429092;
        buf[72] = (byte) (scratch >>> 10);

        scratch = 1784516881;
        buf[73] = (byte) (scratch >>> 19);

        scratch = 1232781599;
        buf[74] = (byte) (scratch >>> 19);

        scratch = -709974381;
        buf[75] = (byte) (scratch >>> 9);

        scratch = -1262514850;
        buf[76] = (byte) (scratch >>> 5);

        scratch = -1760736331;
        buf[77] = (byte) (scratch >>> 14);

        scratch = -1525399204;
        buf[78] = (byte) (scratch >>> 23);

        scratch = 832957395;
        buf[79] = (byte) (scratch >>> 3);

        scratch = 878802713;
        buf[80] = (byte) (scratch >>> 4);

        scratch = -1503024702;
        buf[81] = (byte) (scratch >>> 17);

        scratch = -1817818667;
        buf[82] = (byte) (scratch >>> 19);

        scratch = -1157770225;
        buf[83] = (byte) (scratch >>> 23);

        scratch = 180796247;
        buf[84] = (byte) (scratch >>> 12);

        scratch = -2042515128;
        buf[85] = (byte) (scratch >>> 11);

        scratch = -2012094358;
        buf[86] = (byte) (scratch >>> 10);

        scratch = -1831146196;
        buf[87] = (byte) (scratch >>> 17);

        scratch = -1539392600;
        buf[88] = (byte) (scratch >>> 7);

        scratch = -760254915;
        buf[89] = (byte) (scratch >>> 22);

        scratch = 1753005434;
        buf[90] = (byte) (scratch >>> 24);

        scratch = -1453448211;
        buf[91] = (byte) (scratch >>> 23);

        scratch = 713758942;
        buf[92] = (byte) (scratch >>> 7);

        scratch = -81020167;
        buf[93] = (byte) (scratch >>> 19);

        scratch = -1219848085;
        buf[94] = (byte) (scratch >>> 23);

        scratch = -1662835697;
        buf[95] = (byte) (scratch >>> 17);

        scratch = 2102602385;
        buf[96] = (byte) (scratch >>> 7);

        scratch = -1782859594;
        buf[97] = (byte) (scratch >>> 23);

        scratch = -651852763;
        buf[98] = (byte) (scratch >>> 22);

        scratch = 441076336;
        // Last assignment; after it, scratch keeps this constant until the next call overwrites
        // it.
        buf[99] = (byte) (scratch >>> 1);

        // new String(byte[]) decodes with the platform default charset (UTF-8 on Android). The
        // result can therefore have fewer than 100 characters when bytes form multi-byte
        // sequences, and invalid sequences become replacement characters.
        return new String(buf);
    }
}
