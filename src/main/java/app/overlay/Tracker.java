package app.overlay;

/** Base type of the click and view trackers that a Campaign carries. */
public class Tracker {
}
