package app.overlay;

/** Horizontal position of dialog parts. */
public enum GravityPosition { START, CENTER, END }
