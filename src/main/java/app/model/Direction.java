package app.model;

/**
 * Facing value held by PointInfo; LEFT is its default.
 */
public enum Direction {
    LEFT,
    RIGHT,
    FRONT,
    BACK;
}
