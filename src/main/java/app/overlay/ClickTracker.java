/*
 * A subclass of Tracker with no members of its own, so it behaves exactly as Tracker does.
 */
package app.overlay;

public class ClickTracker extends Tracker {
}
