/*
 * Mutable holder of an index and a ratio with plain getters and setters; chain returns the same
 * instance, so calls can be written one after another.
 */
package app.model;

public class Dimensions {

    private int index;

    private float ratio;

    public Dimensions(int index, float ratio, float width, float height) {
        this.index = index;
        this.ratio = ratio;
    }

    public float getRatio() {
        return this.ratio;
    }

    public int getIndex() {
        return index;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Dimensions chain() {
        return this;
    }

    public void adjustWidth(float maxToint) {
    }

    public void adjustHeight(float maxToint) {
    }
}
