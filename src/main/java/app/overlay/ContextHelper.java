package app.overlay;

/**
 * Base of the context helpers; ActivityFinisher adds the ways to finish an activity.
 */
public class ContextHelper {
}
