package app.ui;

import java.util.List;

/** An integer property (an opacity, 0..100) with its keyframes. */
public final class AlignmentValue extends KeyframeValues<Integer, Integer> {
    public AlignmentValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<Integer, Integer> createAnimation() {
        return new OpacityAnimatable(keyframes);
    }
}
