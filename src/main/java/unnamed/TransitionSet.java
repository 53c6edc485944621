/*
 * Composite transition that holds child transitions and plays them either together or one after
 * another. Most setters store the value on the set and also pass it to each current child, while
 * the flags bits record which settings addTransition should replay onto children added later.
 * start attaches a shared SetListener that counts running children, so the set reports its own
 * start once and its end when the last child ends. In sequential mode, StartNextListener chains
 * each child to the one after it.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet extends Transition {
    /**
     * In sequential mode, list order is play order.
     */
    public ArrayList<Transition> transitions = new ArrayList<Transition>();
    /**
     * True starts all children together; false starts them one after another in list order.
     */
    public boolean playTogether = true;
    /**
     * Set by the first child start and cleared when numRunning reaches zero, so notifyStart fires
     * only once per run.
     */
    public boolean started = false;
    /**
     * Children still running. start resets it to the child count and each child end lowers it by
     * one.
     */
    public int numRunning;
    // Bits record which settings are passed on to later added children:
    // 1 interpolator, 2 pause, 4 path motion, 8 propagation.
    public int flags = 0;

    @Override
    public final void setCurrentPlayTime(final long paramLong) {
        // The value is stored in duration but passed to children only when it is zero or more; a
        // negative value stays on the set alone.
        this.duration = paramLong;
        if (duration >= 0 && this.transitions != null) {
            final int transitionCount = this.transitions.size();
            for (int i = 0; i < transitionCount; ++i) {
                this.transitions.get(i).setCurrentPlayTime(paramLong);
            }
        }
    }

    @Override
    public final void setPropagation(Transition.PropagationCallback propagation) {
        this.propagation = propagation;
        // Bit 8 makes addTransition hand this propagation to children added later.
        this.flags |= 0x8;
        final int transitionCount = this.transitions.size();
        for (int i = 0; i < transitionCount; ++i) {
            this.transitions.get(i).setPropagation(propagation);
        }
    }

    @Override
    public final void setInterpolator(final TimeInterpolator interpolator) {
        // Bit 1 marks the interpolator for later children. Current children receive it before the
        // set stores it.
        this.flags |= 0x1;
        if (this.transitions != null) {
            for (int i = this.transitions.size(), transitionIndex = 0; transitionIndex < i; ++transitionIndex) {
                this.transitions.get(transitionIndex).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final String toString(final String paramString) {
        // Each child's text goes on a new line with two more spaces of indent than its parent, so
        // nested sets show deeper indentation. For example, a set printed with prefix "" puts its
        // child on the next line with prefix "  ".
        String str = super.toString(paramString);
        for (int i = 0; i < transitions.size(); ++i) {
            str = StringUtil.concatStrings(str, "\n").append(transitions.get(i).toString(paramString + "  ")).toString();
        }
        return str;
    }

    @Override
    public final void addListener(Transition.TransitionListener paramTransitionListener) {
        super.addListener(paramTransitionListener);
    }

    /**
     * Sets the child's parent first, then replays every stored setting whose flag bit is on.
     * Children added after pause() and before resume() therefore start paused.
     */
    public final void addTransition(Transition paramTransition) {
        this.transitions.add(paramTransition);
        paramTransition.parent = this;
        // Only a non-negative duration is copied to the new child, matching setCurrentPlayTime.
        if (duration >= 0) {
            paramTransition.setCurrentPlayTime(duration);
        }
        if ((flags & 0x1) != 0) {
            paramTransition.setInterpolator(interpolator);
        }
        if ((flags & 0x2) != 0) {
            paramTransition.pause();
        }
        if ((flags & 0x4) != 0) {
            paramTransition.setPathMotion(pathMotion);
        }
        if ((flags & 0x8) != 0) {
            paramTransition.setPropagation(propagation);
        }
    }

    @Override
    public final void addTarget(View view) {
        // The view is added to each child and also recorded in the set's own targets.
        for (int numTransitions = 0; numTransitions < transitions.size(); numTransitions++) {
            transitions.get(numTransitions).addTarget(view);
        }
        targets.add(view);
    }

    @Override
    public final Transition clone() {
        // The child list is rebuilt: each child is cloned and its parent set to the copy, so the
        // copy and the original hold different child objects. All other fields come from
        // super.clone.
        TransitionSet clonedTransitionSet = (TransitionSet) super.clone();
        clonedTransitionSet.transitions = new ArrayList<Transition>();
        final int transitionCount = this.transitions.size();
        for (int i = 0; i < transitionCount; ++i) {
            final Transition transitionClone = this.transitions.get(i).clone();
            clonedTransitionSet.transitions.add(transitionClone);
            transitionClone.parent = clonedTransitionSet;
        }
        return clonedTransitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup rootView, CapturedValuesStore startValues, CapturedValuesStore endValues,
                         ArrayList<CapturedValues> fromChanges, ArrayList<CapturedValues> endChanges) {
        // The set's start delay is added to a child's delay. With playTogether every child gets
        // it; in sequential mode only the first child does, because later children start when
        // their predecessor ends. Example: with a set delay of 100, a child delay of 50 becomes
        // 150 and a child delay of 0 becomes 100. A set delay of zero or less changes nothing.
        long duration = this.startDelay;
        int numTransitions = transitions.size();
        for (int transitionCount = 0; transitionCount < numTransitions; transitionCount++) {
            Transition childTransition = transitions.get(transitionCount);
            if (duration > 0 && (playTogether || transitionCount == 0)) {
                long transitionDelay = childTransition.startDelay;
                if (transitionDelay > 0) {
                    childTransition.setStartDelay(transitionDelay + duration);
                } else {
                    childTransition.setStartDelay(duration);
                }
            }
            childTransition.createAnimators(rootView, startValues, endValues, fromChanges, endChanges);
        }
    }

    @Override
    public final void removeTarget(View view) {
        // The view is removed from each child as well as from the set's own targets.
        for (int numTransitions = 0; numTransitions < transitions.size(); numTransitions++) {
            transitions.get(numTransitions).removeTarget(view);
        }
        targets.remove(view);
    }

    @Override
    public final void setContainer(final ViewGroup container) {
        // Children share the set's container, so all of them animate within the same view group.
        super.setContainer(container);
        for (int i = this.transitions.size(), transitionIndex = 0; transitionIndex < i; ++transitionIndex) {
            this.transitions.get(transitionIndex).setContainer(container);
        }
    }

    @Override
    public final void setPathMotion(ServerTransport pathMotion) {
        super.setPathMotion(pathMotion);
        // Bit 4 makes addTransition hand this path motion to children added later.
        flags |= 4;
        if (transitions != null) {
            for (int i = 0; i < transitions.size(); i++) {
                transitions.get(i).setPathMotion(pathMotion);
            }
        }
    }

    @Override
    public final void pause() {
        // Bit 2 stays set until resume clears it. Children are paused in list order.
        flags |= 2;
        for (int i = 0, numTransitions = this.transitions.size(); i < numTransitions; ++i) {
            this.transitions.get(i).pause();
        }
    }

    @Override
    public final void setStartDelay(final long startDelay) {
        // Stored only on the set; it reaches the children when createAnimators adds it to their
        // delays.
        this.startDelay = startDelay;
    }

    @Override
    public final void resume() {
        super.resume();
        // Clearing bit 2 means children added from now on are not paused by addTransition.
        flags &= ~2;
        final int numTransitions = this.transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            this.transitions.get(i).resume();
        }
    }

    @Override
    public final void captureStartValues(CapturedValues paramTransitionValues) {
        View view = paramTransitionValues.view;
        // Children are asked only when the set itself accepts the view. Each child that also
        // accepts it writes into the same values object and is recorded in targetedTransitions, so
        // several children can target one view.
        if (isValidTarget(view)) {
            Iterator localIterator = this.transitions.iterator();
            while (localIterator.hasNext()) {
                Transition localTransition = (Transition) localIterator.next();
                if (localTransition.isValidTarget(view)) {
                    localTransition.captureStartValues(paramTransitionValues);
                    paramTransitionValues.targetedTransitions.add(localTransition);
                }
            }
        }
    }

    @Override
    public final void captureValuesForChildren(CapturedValues paramTransitionValues) {
        // Unlike the capture methods, this passes the values to every child without a target
        // check.
        for (int i = 0, numTransitions = this.transitions.size(); i < numTransitions; ++i) {
            this.transitions.get(i).captureValuesForChildren(paramTransitionValues);
        }
    }

    @Override
    public final void captureEndValues(CapturedValues paramTransitionValues) {
        View view = paramTransitionValues.view;
        // Uses the same target checks as start-value capture, so children record end values only
        // for views they also recorded start values for.
        if (isValidTarget(view)) {
            Iterator localIterator = this.transitions.iterator();
            while (localIterator.hasNext()) {
                Transition localTransition = (Transition) localIterator.next();
                if (localTransition.isValidTarget(view)) {
                    localTransition.captureEndValues(paramTransitionValues);
                    paramTransitionValues.targetedTransitions.add(localTransition);
                }
            }
        }
    }

    @Override
    public final void start() {
        // An empty set reports start and then end at once, so its own listeners still see a
        // complete run.
        if (transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // SetListener is attached to every child and numRunning is set before any child starts, so
        // an early end is counted correctly.
        SetListener listener = new SetListener(this);
        for (Transition transition : transitions) {
            transition.addListener(listener);
        }
        numRunning = transitions.size();
        if (!playTogether) {
            // Child i-1 gets a StartNextListener for child i, and only the first child is started
            // here. Example with A, B, C: A's end starts B, B's end starts C, and C's end brings
            // numRunning from 3 down to 0.
            for (int i = 1; i < transitions.size(); i++) {
                Transition previousTransition = transitions.get(i - 1);
                Transition currentTransition = transitions.get(i);
                StartNextListener nextListener = new StartNextListener(currentTransition);
                previousTransition.addListener(nextListener);
            }
            Transition firstTransition = transitions.get(0);
            if (firstTransition != null) {
                firstTransition.start();
            }
        } else {
            for (Transition transition : transitions) {
                transition.start();
            }
        }
    }

    @Override
    public final void cancelForView(final View view) {
        super.cancelForView(view);
        // The set's own handling runs first, then each child cancels its animation for the view.
        for (int i = 0, numTransitions = this.transitions.size(); i < numTransitions; ++i) {
            this.transitions.get(i).cancelForView(view);
        }
    }

    @Override
    public final void removeListener(Transition.TransitionListener paramTransitionListener) {
        super.removeListener(paramTransitionListener);
    }

    /**
     * One instance is shared by all children during a single run of the set.
     */
    public static final class SetListener extends TransitionListenerAdapter {
        public final TransitionSet transitionSet;

        public SetListener(TransitionSet transitionSet) {
            this.transitionSet = transitionSet;
        }

        @Override
        public final void onTransitionStart(Transition transition) {
            TransitionSet transitionSet = this.transitionSet;
            // Only the first child start in a run triggers the set's notifyStart.
            if (!transitionSet.started) {
                transitionSet.notifyStart();
                transitionSet.started = true;
            }
        }

        @Override
        public final void onTransitionEnd(Transition transition) {
            TransitionSet transitionSet = this.transitionSet;
            int i = transitionSet.numRunning - 1;
            transitionSet.numRunning = i;
            // When the count reaches zero, started is reset before notifyEnd, so a restart
            // triggered from an end listener reports start again. Example: with 3 children, the
            // third end brings the count to 0.
            if (i == 0) {
                transitionSet.started = false;
                transitionSet.notifyEnd();
            }
            // Removing itself keeps this run's listener from counting a later run, since each
            // start attaches a new SetListener.
            transition.removeListener(this);
        }
    }
}
