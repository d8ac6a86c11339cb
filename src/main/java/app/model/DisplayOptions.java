/*
 * Mutable display settings with defaults: scale 0, size 30, hidden, facing LEFT. The scale, size
 * and direction setters return this so calls can chain. setVisible returns nothing, and duration
 * has no setter, so getDuration always returns 0.
 */
package app.model;

public class DisplayOptions {
    private float scale = 0f;
    private long duration = 0l;
    private int size = 30;
    private boolean visible = false;
    private Direction direction = Direction.LEFT;
    
    public DisplayOptions setScale(float val) {
        scale = val;
        return this;
    }
    
    public DisplayOptions setSize(int val) {
        size = val;
        return this;
    }
    
    public DisplayOptions setDirection(Direction val) {
        direction = val;
        return this;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public Direction getDirection() {
        return direction;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getScale() {
        return scale;
    }
}
