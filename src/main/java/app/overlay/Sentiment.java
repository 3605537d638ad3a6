/*
 * Three-way rating: positive, neutral or negative.
 */
package app.overlay;

public enum Sentiment {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
