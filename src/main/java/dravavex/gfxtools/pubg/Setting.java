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

}
