package app.overlay;

/** Cache sizes, in bytes. */
public final class Sizes {
    /**
     * 20 * 1024 * 1024 = 20971520 bytes, well inside int range.
     */
    public static final int MEMORY_CACHE = 20 * 1024 * 1024;

    private Sizes() {
    }
}
