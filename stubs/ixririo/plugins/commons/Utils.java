// Stand-in for the maker's shared library: inventory slot helpers.
package ixririo.plugins.commons;

public class Utils {

    /**
     * Column x and row y, both from 0, to a slot of a 9-wide inventory.
     */
    public static int toSlot(int x, int y) {
        return x + 9 * y;
    }

}
