/*
 * Holds mutable per-point data with defaults of distance 0, flytime 0, height 30, not home and
 * Direction.LEFT. The distance, height and direction setters return this for chaining, while
 * flytime and setHome return nothing.
 */
package dji.gs.models;

import app.model.Direction;

public class PointInfo {

    private float distance = 0;

    private long flytime = 0;

    private int height = 30;

    private boolean isHome = false;

    private Direction direction = Direction.LEFT;

    public float getDistance() {
        return distance;
    }

    public PointInfo distance(float l) {
        distance = l;
        return this;
    }
    public long getFlytime() {
        return flytime;
    }

    /**
     * Returns void, so it must end a chain: new PointInfo().height(50).flytime(10) compiles, but
     * nothing can follow it.
     */
    public void flytime(long flytime) {
        this.flytime = flytime;
    }

    public static final int MAX_HEIGHT = 200;

    public int getHeight() {
        return height;
    }

    /**
     * Stores the value as given; MAX_HEIGHT is not applied here.
     */
    public PointInfo height(int height) {
        this.height = height;
        return this;
    }

    public Direction getDirection() {
        return direction;
    }

    public PointInfo direction(Direction direction) {
        this.direction = direction;
        return this;
    }

    public int getAngle()
    {
        int angle = 0;
        switch (direction) {
            default:
                break;
        }
        return angle;
    }


    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }
}
