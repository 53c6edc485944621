/*
 * A sprite group of two RotationSegment children that run the same 1800 ms endless keyframe loop,
 * one starting at keyframe 0 and the other at keyframe 3. Each child is sized to a quarter of the
 * drawable's square bounds. Over six keyframes each child rotates a full turn, is translated by up
 * to 75 percent on each axis, and is scaled between full and half size. setChildren is overridden
 * to do nothing, so any children passed to it are ignored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public final class QuadrantIndicatorDrawable extends SpriteGroup {

    @Override
    public final AnimatedSprite[] createChildren() {
        return new AnimatedSprite[] {new RotationSegment(0), new RotationSegment(3)};
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // The bounds are first reduced by clipSquare, and every child size below is derived from
        // the reduced rectangle.
        rect = AnimatedSprite.clipSquare(rect);
        super.onBoundsChange(rect);
        for (int i = 0; i < getChildCount(); i++) {
            AnimatedSprite child = getChildAt(i);
            int left = rect.left;
            int top = rect.top;
            // Integer division. For example, a 200x200 square at left 10 and top 10 gives every
            // child the bounds 10,10,60,60. All children share the top-left corner, and the
            // translation keyframes move them from there.
            int width = rect.width() / 4;
            int height = rect.height() / 4;
            child.setDrawBounds(left, top, left + width, top + height);
        }
    }

    @Override
    public final void setChildren(AnimatedSprite... children) {}

    public final class RotationSegment extends SquareSprite {
        public final int startFrame;

        public RotationSegment(int startFrame) {
            this.startFrame = startFrame;
        }

        @Override
        public final ValueAnimator createAnimator() {
            Float[] yPercents;
            float[] fractions = {0f, .25f, .5f, .51f, .75f, 1f};
            KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
            builder.addIntValues(fractions, AnimatedSprite.ROTATE, new Integer[] {0, -90, -179, -180, -270, -360});
            builder.addFloatValues(fractions, AnimatedSprite.TRANSLATE_X_PERCENT, new Float[] {0f, .75f, .75f, .75f, 0f, 0f});
            Float offset = .75f;
            // X moves out at .25 and back at .75, while Y moves out at .5 and back at 1. Traced
            // through the fractions, the position runs (0,0), (.75,0), (.75,.75), (0,.75), (0,0),
            // a loop around four corners, with the scale halving between corners.
            yPercents = new Float[] {0f, 0f, offset, offset, offset, 0f};
            builder.addFloatValues(fractions, AnimatedSprite.TRANSLATE_Y_PERCENT, yPercents);
            builder.addFloatValues(fractions, AnimatedSprite.SCALE, new Float[] {1f, .5f, 1f, 1f, .5f, 1f});
            builder.duration = 1800L;
            builder.ease(fractions);
            // The value is the keyframe index the segment starts at, not a repeat count; negative
            // start frames are clamped to 0, and the animation repeats without end.
            builder.startFrame = startFrame >= 0 ? startFrame : 0;
            builder.repeatCount = ValueAnimator.INFINITE;
            return builder.build();
        }
    }
}
