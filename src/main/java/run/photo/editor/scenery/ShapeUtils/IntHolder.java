/*
 * Mutable box for a single int, read and written through its getter and setter.
 */
package run.photo.editor.scenery.ShapeUtils;

public class IntHolder {
    int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
