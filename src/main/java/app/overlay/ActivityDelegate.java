package app.overlay;

/** Activity side of the action bar. */
public final class ActivityDelegate {
    /**
     * Holds only nested types and cannot be instantiated from outside.
     */
    private ActivityDelegate() {
    }

    /** The callback an activity hands to the action bar when it starts an action mode. */
    public abstract static class ActionModeCallbackImpl implements ActionModeBase.Callback {
    }
}
