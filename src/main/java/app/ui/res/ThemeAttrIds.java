/*
 * Four consecutive attribute ids held in one shared static array.
 */
package app.ui.res;

public abstract class ThemeAttrIds {
    public static final int[] themeAttributes = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
}
