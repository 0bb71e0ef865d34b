/*
 * Wraps the second constructor argument in IntHolder; the first argument is accepted but never
 * stored.
 */
package app.ui;

public final class AnimationPointA extends IntHolder {
    public AnimationPointA(int i, int i2) {
        super(i2);
    }
}
