/*
 * Two parallel tables of 15 drawable resource ids each, picked by the saved background index;
 * PhotoLoader loads from iconIds.
 */
package app.lockutil;

public class ImageResources {

    public static int[] iconIds = new int[] { 2130837829,
            2130837836, 2130837837, 2130837838,
            2130837839, 2130837840, 2130837841,
            2130837842, 2130837843, 2130837830,
            2130837831, 2130837832, 2130837833,
            2130837834, 2130837835
    };

    /**
     * Must keep the same length and order as iconIds, because buildRequest reads both arrays at
     * one index.
     */
    public static int[] selectedIconIds = new int[] {
            2130837945,
            2130837952, 2130837953, 2130837954,
            2130837955, 2130837956, 2130837957,
            2130837958, 2130837959, 2130837946,
            2130837947, 2130837948, 2130837949,
            2130837950, 2130837951
    };

}
