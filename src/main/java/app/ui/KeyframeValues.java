/*
 * Keeps its list as given, so callers share the same list instance through getKeyframes. A
 * value-only construction wraps a single keyframe in an immutable singleton list.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An {@link AnimationKeyframes} with a fixed list of {@link Keyframe}s.
 *
 * @param <V> Value Type
 * @param <O> Output Type
 */
public abstract class KeyframeValues<V, O> implements AnimationKeyframes<V, O> {
  public final List<Keyframe<V>> keyframes;

  KeyframeValues(V initialValue) {
    this(Collections.singletonList(new Keyframe<>(initialValue)));
  }

  KeyframeValues(List<Keyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override public List<Keyframe<V>> getKeyframes() {
    return this.keyframes;
  }

  @Override public boolean isStatic() {
    // && binds tighter than ||, so this is static for an empty list or for exactly one keyframe
    // without an interpolator; two keyframes are never static.
    return keyframes.isEmpty() || keyframes.size() == 1 && keyframes.get(0).interpolator == null;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();

    // With no keyframes the result is an empty string.
    if (!keyframes.isEmpty()) {
      sb.append("values=").append(Arrays.toString(keyframes.toArray()));
    }

    return sb.toString();
  }
}
