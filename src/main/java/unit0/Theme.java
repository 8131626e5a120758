/*
 * Shared palette of named colors, each parsed from a hex string by Color.decode when the class
 * initializes.
 */
package unit0;

import java.awt.Color;

public class Theme {
    /**
     * Not final, so any code may reassign these for every reader.
     */
    public static Color BLACK = Color.decode("#2d2a2e");
    public static Color GREY = Color.decode("#363337");
    public static Color WHITE = Color.decode("#fcfcfa");
    public static Color RED = Color.decode("#ff6188");
    public static Color ORANGE = Color.decode("#fc9867");
    public static Color YELLOW = Color.decode("#ffd866");
    public static Color GREEN = Color.decode("#a9dc76");
    public static Color BLUE = Color.decode("#78dce8");
    public static Color PURPLE = Color.decode("#ab9df2");
}
