/*
 * Node that accepts value callbacks and resolves key paths into a caller's list.
 */
package app.ui;

import java.util.List;

public interface KeyframeCallback extends Node {
    <T> void applyKeyframe(T value, AnimationValueCallback<T> keyframe);

    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> out, KeyPath fullPath);
}
