package app.model;

/**
 * Facing value held by DisplayOptions; LEFT is its default.
 */
public enum Direction {
    LEFT,
    RIGHT,
    FRONT,
    BACK;
}
