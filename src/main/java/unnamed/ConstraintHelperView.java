/*
 * Helper view inside a ConstraintLayout that can copy its own visibility to views of its parent
 * and add its own elevation to them, each behaviour turned on by a layout attribute read in i. On
 * attach it walks the first k ids of a, looks each one up in the parent's a_4 map and updates the
 * views it finds. setVisibility, setElevation and g then pass the parent to f.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintHelperView extends androidx.constraintlayout.widget.b {
    /**
     * Both flags start false and only i sets them, always to true.
     */
    public boolean applyElevation;
    public boolean applyVisibility;

    public ConstraintHelperView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With neither attribute set, the helper leaves its parent's views unchanged.
        if (!applyVisibility && !applyElevation) {
            return;
        }
        ViewParent parent = getParent();
        if (parent instanceof ConstraintLayout) {
            ConstraintLayout constraintLayout = (ConstraintLayout) parent;
            int visibility = getVisibility();
            float elevation = getElevation();
            for (int position = 0; position < k; position++) {
                int id = a[position];
                View view = constraintLayout.a_4.get(id);
                // Ids that have no view in the map are skipped.
                if (view != null) {
                    if (applyVisibility) {
                        view.setVisibility(visibility);
                    }
                    // The elevation is added to the view's translationZ rather than replacing it,
                    // and only when it is positive; e.g. a view at translationZ 2 under a helper
                    // at elevation 4 ends at 6.
                    if (applyElevation && elevation > 0.0f) {
                        view.setTranslationZ(view.getTranslationZ() + elevation);
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        // Outside a ConstraintLayout, or before the view has a parent, only the helper's own value
        // changes.
        if (parent != null && (parent instanceof ConstraintLayout)) {
            f((ConstraintLayout) parent);
        }
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            f((ConstraintLayout) parent);
        }
    }

    @Override
    public final void g(ConstraintLayout constraintLayout) {
        f(constraintLayout);
    }

    @Override
    public void i(AttributeSet attributeSet) {
        super.i(attributeSet);
        // With no attributes, both flags stay false.
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, Styleable.helperAttrs);
            int indexCount = typedArray.getIndexCount();
            for (int position = 0; position < indexCount; position++) {
                int index = typedArray.getIndex(position);
                // Attribute 6 turns on visibility sharing, attribute 22 elevation sharing.
                if (index == 6) {
                    applyVisibility = true;
                } else if (index == 22) {
                    applyElevation = true;
                }
            }
            // Recycled after every index has been checked, which returns the TypedArray to the
            // system for reuse.
            typedArray.recycle();
        }
    }

    // Hook for subclasses; does nothing by default.
    public void updateLayout(LayoutState widgetFrame, int layoutDirection, int widthMeasureSpec) {
    }
}
