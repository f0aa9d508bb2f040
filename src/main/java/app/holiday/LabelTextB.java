/*
 * Produces a fixed string from toString by filling a 100-byte array, one slot per step. Each
 * slot's byte is an integer constant shifted right without sign and cast to byte, so only the
 * eight bits starting at the shift offset survive. Every constant passes through the public
 * scratch field first. Since nothing varies between calls, the returned text is the same each
 * time, though it is rebuilt on every call.
 */
package app.holiday;

/**
 * Has no constructor of its own; the only state is scratch, which toString writes but never
 * depends on across calls.
 */
public final class LabelTextB {
    /**
     * Receives one hundred successive constants during toString and ends holding the last one.
     * Code sharing an instance sees those writes.
     */
    public int scratch;

    /**
     * No caching: every call allocates a fresh array and a fresh String from the same constants.
     */
    @Override
    public String toString() {
        // Indexes 0 to 99 below fill the whole array, so no slot keeps its default zero unless its
        // computed byte is zero.
        byte[] buf = new byte[100];

        scratch = -1982690832;
        // As an example of the rule, 0xAABBCCDD >>> 16 is 0x0000AABB, and the cast keeps 0xBB.
        buf[0] = (byte) (scratch >>> 18);

        scratch = 1468470670;
        buf[1] = (byte) (scratch >>> 6);

        scratch = -1891638556;
        // A shift of 1 keeps bits 1 to 8 of the constant.
        buf[2] = (byte) (scratch >>> 1);

        scratch = 1795406118;
        buf[3] = (byte) (scratch >>> 7);

        scratch = 2053268368;
        buf[4] = (byte) (scratch >>> 16);

        scratch = -1110050496;
        buf[5] = (byte) (scratch >>> 18);

        scratch = 121103626;
        buf[6] = (byte) (scratch >>> 4);

        scratch = -1504425990;
        buf[7] = (byte) (scratch >>> 8);

        scratch = 857907979;
        buf[8] = (byte) (scratch >>> 7);

        scratch = 1480890879;
        // A shift of 24 isolates the top byte exactly, since the unsigned shift fills the vacated
        // bits with zeros.
        buf[9] = (byte) (scratch >>> 24);

        scratch = 1235463918;
        buf[10] = (byte) (scratch >>> 19);

        scratch = -1598901796;
        buf[11] = (byte) (scratch >>> 11);

        scratch = -960190846;
        // The cast discards everything above bit 8 of the shifted value, so the sign of the
        // constant has no effect beyond the bits selected.
        buf[12] = (byte) (scratch >>> 1);

        scratch = 194556110;
        buf[13] = (byte) (scratch >>> 1);

        scratch = 967178538;
        buf[14] = (byte) (scratch >>> 23);

        scratch = 1851188973;
        buf[15] = (byte) (scratch >>> 9);

        scratch = 469325598;
        buf[16] = (byte) (scratch >>> 8);

        scratch = 1843546965;
        buf[17] = (byte) (scratch >>> 21);

        scratch = 1348284643;
        buf[18] = (byte) (scratch >>> 22);

        scratch = 70800099;
        buf[19] = (byte) (scratch >>> 20);

        scratch = 444457088;
        buf[20] = (byte) (scratch >>> 10);

        scratch = 10063095;
        buf[21] = (byte) (scratch >>> 17);

        scratch = 1823438641;
        buf[22] = (byte) (scratch >>> 4);

        scratch = 1429865352;
        buf[23] = (byte) (scratch >>> 24);

        scratch = 233935;
        // A small constant works the same way: the selected eight bits are simply those at the
        // given offset, even if all of them are zero.
        buf[24] = (byte) (scratch >>> 6);

        scratch = 1887625083;
        buf[25] = (byte) (scratch >>> 17);

        scratch = 570123657;
        buf[26] = (byte) (scratch >>> 2);

        scratch = -2102171400;
        buf[27] = (byte) (scratch >>> 5);

        scratch = -1573466319;
        buf[28] = (byte) (scratch >>> 12);

        scratch = 1437443195;
        buf[29] = (byte) (scratch >>> 13);

        scratch = -435702893;
        buf[30] = (byte) (scratch >>> 3);

        scratch = 651251303;
        buf[31] = (byte) (scratch >>> 10);

        scratch = 1612110055;
        buf[32] = (byte) (scratch >>> 1);

        scratch = -1113101856;
        buf[33] = (byte) (scratch >>> 8);

        scratch = 1523814685;
        buf[34] = (byte) (scratch >>> 17);

        scratch = 1780008985;
        buf[35] = (byte) (scratch >>> 19);

        scratch = -1468682671;
        buf[36] = (byte) (scratch >>> 16);

        scratch = 189734763;
        buf[37] = (byte) (scratch >>> 19);

        scratch = 879207254;
        buf[38] = (byte) (scratch >>> 12);

        scratch = -1550864792;
        buf[39] = (byte) (scratch >>> 20);

        scratch = 1184642014;
        buf[40] = (byte) (scratch >>> 17);

        scratch = -779052176;
        buf[41] = (byte) (scratch >>> 6);

        scratch = -977956852;
        buf[42] = (byte) (scratch >>> 18);

        scratch = -200457198;
        buf[43] = (byte) (scratch >>> 4);

        scratch = 155812898;
        buf[44] = (byte) (scratch >>> 21);

        scratch = 1766425109;
        buf[45] = (byte) (scratch >>> 24);

        scratch = -1712078977;
        buf[46] = (byte) (scratch >>> 23);

        scratch = -351445079;
        buf[47] = (byte) (scratch >>> 19);

        scratch = 1998911175;
        buf[48] = (byte) (scratch >>> 15);

        scratch = 1020528472;
        buf[49] = (byte) (scratch >>> 17);

        scratch = -736778909;
        buf[50] = (byte) (scratch >>> 15);

        scratch = -1517658447;
        buf[51] = (byte) (scratch >>> 11);

        scratch = 797254188;
        buf[52] = (byte) (scratch >>> 12);

        scratch = -527008250;
        buf[53] = (byte) (scratch >>> 14);

        scratch = 1152586018;
        buf[54] = (byte) (scratch >>> 6);

        scratch = 545948549;
        buf[55] = (byte) (scratch >>> 9);

        scratch = 982027746;
        buf[56] = (byte) (scratch >>> 19);

        scratch = -389821563;
        buf[57] = (byte) (scratch >>> 21);

        scratch = 545606552;
        buf[58] = (byte) (scratch >>> 23);

        scratch = -1496422910;
        buf[59] = (byte) (scratch >>> 5);

        scratch = 456852785;
        buf[60] = (byte) (scratch >>> 22);

        scratch = 202343803;
        buf[61] = (byte) (scratch >>> 4);

        // Shifts never exceed 24 in this method, so the selected bits always exist within the
        // 32-bit int.
        scratch = -1496407;
        buf[62] = (byte) (scratch >>> 1);

        scratch = 1231789209;
        buf[63] = (byte) (scratch >>> 21);

        scratch = -2141342188;
        buf[64] = (byte) (scratch >>> 7);

        scratch = -165943516;
        buf[65] = (byte) (scratch >>> 14);

        scratch = 1430881375;
        buf[66] = (byte) (scratch >>> 11);

        scratch = -1713728174;
        buf[67] = (byte) (scratch >>> 6);

        scratch = -1668584135;
        buf[68] = (byte) (scratch >>> 11);

        scratch = -2056762832;
        buf[69] = (byte) (scratch >>> 21);

        scratch = 1693835757;
        buf[70] = (byte) (scratch >>> 17);

        scratch = -1338941756;
        buf[71] = (byte) (scratch >>> 11);

        scratch = -1425990454;
        buf[72] = (byte) (scratch >>> 2);

        scratch = 200956130;
        buf[73] = (byte) (scratch >>> 8);

        scratch = 427894957;
        buf[74] = (byte) (scratch >>> 19);

        scratch = 46315390;
        buf[75] = (byte) (scratch >>> 11);

        scratch = -186891002;
        buf[76] = (byte) (scratch >>> 4);

        scratch = 1045535426;
        buf[77] = (byte) (scratch >>> 6);

        scratch = -1271599522;
        buf[78] = (byte) (scratch >>> 5);

        scratch = 1833014305;
        buf[79] = (byte) (scratch >>> 6);

        // Editing one constant or one shift changes only the byte at that index; neighbouring
        // slots are unaffected.
        scratch = -1333062240;
        buf[80] = (byte) (scratch >>> 4);

        scratch = 1181396652;
        buf[81] = (byte) (scratch >>> 9);

        scratch = -3511113;
        buf[82] = (byte) (scratch >>> 9);

        scratch = 1763327908;
        buf[83] = (byte) (scratch >>> 24);

        scratch = -421620065;
        buf[84] = (byte) (scratch >>> 9);

        scratch = 865368399;
        buf[85] = (byte) (scratch >>> 12);

        scratch = -1908945250;
        buf[86] = (byte) (scratch >>> 22);

        scratch = -853530609;
        buf[87] = (byte) (scratch >>> 21);

        scratch = 1337748709;
        buf[88] = (byte) (scratch >>> 24);

        scratch = -110725201;
        buf[89] = (byte) (scratch >>> 13);

        scratch = 609035138;
        buf[90] = (byte) (scratch >>> 4);

        scratch = 1045509888;
        buf[91] = (byte) (scratch >>> 10);

        scratch = -1300392887;
        buf[92] = (byte) (scratch >>> 10);

        scratch = -340055388;
        buf[93] = (byte) (scratch >>> 11);

        scratch = 1140591682;
        buf[94] = (byte) (scratch >>> 5);

        scratch = -820021963;
        buf[95] = (byte) (scratch >>> 2);

        scratch = -1921739211;
        buf[96] = (byte) (scratch >>> 4);

        scratch = 1338866777;
        buf[97] = (byte) (scratch >>> 24);

        scratch = -2076488652;
        buf[98] = (byte) (scratch >>> 5);

        // Final step; scratch retains this constant after toString returns.
        scratch = 718851023;
        buf[99] = (byte) (scratch >>> 14);

        // Decoded with the platform default charset (UTF-8 on Android). Bytes that form multi-byte
        // or invalid sequences change the character count, so the String need not be 100
        // characters long.
        return new String(buf);
    }

}
