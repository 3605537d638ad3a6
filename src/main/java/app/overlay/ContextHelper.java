package app.overlay;

/**
 * Base of the context helpers; ActivityFinisher adds the activity jobs.
 */
public class ContextHelper {
}
