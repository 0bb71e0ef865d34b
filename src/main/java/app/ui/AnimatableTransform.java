/*
 * Builds three float keyframe animations from a layer definition's start, end and offset
 * keyframes, adds each to the owning layer's animation list and subscribes itself to all three.
 * When any of them reports a change, onValueChanged forwards that one notification to each
 * listener in its own list, in the order they were added. The label and hidden flag are copied
 * from the definition, and linkChildren does nothing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class AnimatableTransform implements Node, AnimatableValue.AnimationListener {
  private final String label;
  final LayerDefinition.Type matteType;

  public final AnimatableValue<?, Float> animation1;
  public final AnimatableValue<?, Float> animation2;
  public final AnimatableValue<?, Float> animation3;

  public final boolean hidden;

  final List<AnimatableValue.AnimationListener> listeners = new ArrayList<>();

  public AnimatableTransform(BaseLayer layer, LayerDefinition definition) {
    label = definition.name;
    hidden = definition.hidden;

    matteType = definition.type;

    animation1 = new FloatKeyframeAnimation(definition.start.keyframes);

    animation2 = new FloatKeyframeAnimation(definition.end.keyframes);

    animation3 = new FloatKeyframeAnimation(definition.offset.keyframes);

    if (animation1 != null) {
      layer.animations.add(animation1);
    }

    if (animation2 != null) {
      layer.animations.add(animation2);
    }

    if (animation3 != null) {
      layer.animations.add(animation3);
    }

    // Registration comes after the animations are added to the layer, so a change in any of the
    // three reaches this object and, through it, every entry in listeners.
    animation1.listeners.add(this);
    animation2.listeners.add(this);
    animation3.listeners.add(this);
  }

  @Override
  public final void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public final String getLabel() {
    return label;
  }

  @Override
  public final void linkChildren(List<Node> candidateList, List<Node> shapeList) { }

}
