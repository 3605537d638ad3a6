/*
 * A Tracker subtype that adds no members of its own.
 */
package app.overlay;

public class ViewTracker extends Tracker {
}
