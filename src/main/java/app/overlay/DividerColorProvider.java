package app.overlay;

/** One fixed line color. The builder argument is not used. */
public class DividerColorProvider implements BaseDividerDecoration.ColorProvider {

    /**
     * Fixed at construction, so every getColor call returns the same value.
     */
    private final int color;

    public DividerColorProvider(BaseDividerDecoration.Builder<?> builder, int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
