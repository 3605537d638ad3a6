package app.overlay;

/** Installs the RoundRectDrawable shadow renderer; subclasses supply one. */
class BaseRoundRectRenderer {
    /**
     * Does nothing in the base class, and a subclass overrides it.
     */
    public void install() {
    }
}
