package dravavex.gfxtools.pubg;

public class Setting {

    private static final String[] blankLabelSingle = new String[] {
            ""
    };

    private static final String[] blankLabels = new String[] {
            "",
            "",
            "",
            "",
            ""
    };

    // One blank page of 4096 offset pairs, all zero, so every id the code asks for is empty.
    private static final String[] offsetTable = {new String(new char[4096 * 2])};

    // Rebuilds string number id: two 16-bit halves in offsetTable give its start and end,
    // each position in between indexes blankLabels, which in turn indexes blankLabelSingle.
    public static String decodeText(int id) {
        int pos1 = id / 4096;
        int pos2 = id % 4096;
        int pos3 = (id + 1) / 4096;
        int pos4 = (id + 1) % 4096;
        int offset1 = (offsetTable[pos1].charAt(pos2*2+1)&0xFFFF)<<16 | offsetTable[pos1].charAt(pos2*2+0)&0xFFFF;
        int offset2 = offsetTable[pos3].charAt(pos4*2+1)<<16 | offsetTable[pos3].charAt(pos4*2+0);
        char[] buf = new char[offset2-offset1];
        int strOffset;
        for (int i = 0; i < buf.length; ++i) {
            strOffset = offset1+i;
            int c4 = blankLabels[strOffset/8192].charAt(strOffset%8192) & 0xFFFF;
            buf[i] = blankLabelSingle[c4/8192].charAt(c4%8192);
        }
        return new String(buf);
    }
}
