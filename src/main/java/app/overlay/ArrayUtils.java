package app.overlay;

/** Array sizing shared by the compact containers. */
final class ArrayUtils {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /** Rounds need ints up so that the array fills a 2^i - 12 byte allocation (10 gives 13). */
    static int idealIntArraySize(int need) {
        int bytes = need * 4;
        // The smallest slot is 16 bytes, so a need of 0 or 1 gives 1 int. If no slot fits, bytes
        // stays need*4 and need comes back unchanged.
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }
}
