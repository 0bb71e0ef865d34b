/*
 * Wraps the second constructor argument in IntHolder; the first argument is accepted but never
 * stored.
 */
package app.ui;

public final class AnimationPointB extends IntHolder {
    public AnimationPointB(int i, int i2) {
        super(i2);
    }
}
