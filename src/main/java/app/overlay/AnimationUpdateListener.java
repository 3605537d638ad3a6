package app.overlay;

/** Called on every frame of a view animation. */
public interface AnimationUpdateListener {
    /**
     * Runs once per frame, so the work done here adds to every frame's cost.
     */
    void onUpdate();
}
