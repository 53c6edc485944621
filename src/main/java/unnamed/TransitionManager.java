package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import com.caltavex.lgremoteapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Runs a delayed transition on a ViewGroup. beginDelayedTransition marks the scene root pending,
 * calls j on a clone of the transition while the scene is unchanged and registers a
 * PreDrawListener. At the next pre-draw the listener calls j again, pairs the captured values in
 * the transition's y and z maps into the parallel C and D lists, and passes them to n. Transitions
 * under way are kept per thread in a map from scene root to list, and pendingScenes keeps a root
 * from being set up twice before its pre-draw.
 */
public final class TransitionManager {

    /**
     * Used when the caller passes null; like any other transition, the work is done on its clone.
     */
    public static final DefaultTransition DEFAULT_TRANSITION = new DefaultTransition();

    /**
     * Each thread has its own map, held weakly, so a map nothing else references can be collected
     * and getRunningTransitions then starts an empty one.
     */
    public static final ThreadLocal<WeakReference<IndexedArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions = new ThreadLocal<WeakReference<IndexedArrayMap<ViewGroup, ArrayList<Transition>>>>();

    /**
     * Roots waiting for their pre-draw; shared across threads, unlike runningTransitions.
     */
    public static final ArrayList<ViewGroup> pendingScenes = new ArrayList<ViewGroup>();

    /**
     * Does nothing for a root that is already pending or not yet laid out, so a second call before
     * the next pre-draw, or a call before the first layout, starts no transition.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        if (!pendingScenes.contains(sceneRoot)) {
            WeakHashMap<View, ViewPropertyAnimation> weakHashMap = ViewHelper.propertyAnimators;
            boolean isLaidOut = sceneRoot.isLaidOut();
            if (isLaidOut) {
                pendingScenes.add(sceneRoot);
                if (transition == null) {
                    transition = DEFAULT_TRANSITION;
                }
                Transition clone = transition.clone();
                // Every transition already running on this root gets w called with the root before
                // the new one is set up.
                ArrayList<Transition> arrayList = getRunningTransitions().getOrDefault(sceneRoot, null);
                if (arrayList != null && arrayList.size() > 0) {
                    final Iterator<Transition> it = arrayList.iterator();
                    while (it.hasNext()) {
                        it.next().w(sceneRoot);
                    }
                }
                if (clone != null) {
                    // This call is made now, while the scene is still as it was; onPreDraw makes
                    // the matching call with false at the next pre-draw, after any changes made
                    // since.
                    clone.j(sceneRoot, true);
                }
                if (((ViewScene) sceneRoot.getTag(R.id.transition_current_scene)) != null) {
                    throw null;
                }
                sceneRoot.setTag(R.id.transition_current_scene, null);
                if (clone != null) {
                    // One object handles both pre-draw and detach, and whichever comes first
                    // removes both registrations.
                    PreDrawListener listener = new PreDrawListener(sceneRoot, clone);
                    sceneRoot.addOnAttachStateChangeListener(listener);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
                }
            }
        }
    }

    /**
     * Returns this thread's map, or makes and stores a new weakly held one when there is none or
     * the old one was collected; a new map starts empty, so earlier per-root lists are gone.
     */
    public static IndexedArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        IndexedArrayMap<ViewGroup, ArrayList<Transition>> transitions;
        WeakReference<IndexedArrayMap<ViewGroup, ArrayList<Transition>>> runningTransition = runningTransitions.get();
        if (runningTransition != null && (transitions = runningTransition.get()) != null) {
            return transitions;
        }
        IndexedArrayMap<ViewGroup, ArrayList<Transition>> transitions2 = new IndexedArrayMap<ViewGroup, ArrayList<Transition>>();
        runningTransitions.set(new WeakReference<IndexedArrayMap<ViewGroup, ArrayList<Transition>>>(transitions2));
        return transitions2;
    }

    public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        public final Transition transition;
        public final ViewGroup sceneRoot;

        public PreDrawListener(ViewGroup sceneRoot, Transition transition) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public final boolean onPreDraw() {
            ViewGroup sceneRoot = this.sceneRoot;
            // Unregistered first, so this body runs at most once per setup whatever happens below.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);

            // A root no longer in pendingScenes gets no transition; returning true lets the frame
            // draw either way.
            if (!pendingScenes.remove(sceneRoot)) {
                return true;
            }

            final IndexedArrayMap<ViewGroup, ArrayList<Transition>> sceneMap = getRunningTransitions();
            ArrayList<Transition> arrayList2 = sceneMap.getOrDefault(sceneRoot, null);
            // Copy of the transitions already running, taken before this one is added, so only
            // those earlier ones get A called below.
            ArrayList<Transition> previousTransitions = null;
            if (arrayList2 == null) {
                arrayList2 = new ArrayList<Transition>();
                sceneMap.put(sceneRoot, arrayList2);
            } else if (arrayList2.size() > 0) {
                previousTransitions = new ArrayList<Transition>(arrayList2);
            }
            final Transition transition = this.transition;
            arrayList2.add(transition);
            // When c is called on this adapter, it removes the transition from this root's list in
            // the map captured here and then passes itself to x.
            transition.a(new TransitionListenerAdapter() {
                @Override
                public final void c(Transition transition) {
                    ((ArrayList) sceneMap.getOrDefault(PreDrawListener.this.sceneRoot, null)).remove(transition);
                    transition.x(this);
                }
            });
            transition.j(sceneRoot, false);
            if (previousTransitions != null) {
                Iterator<Transition> arrayListIterator = previousTransitions.iterator();
                while (arrayListIterator.hasNext()) {
                    Transition runningTransition = arrayListIterator.next();
                    runningTransition.A(sceneRoot);
                }
            }
            // C and D are filled in step: every branch below adds one entry to each, so index i of
            // both lists always forms one pair, with null on the side that has no record.
            transition.C = new ArrayList<>();
            transition.D = new ArrayList<>();
            CapturedValuesMaps startMaps = transition.y;
            CapturedValuesMaps endMaps = transition.z;
            // Working copies of both viewValues maps; each pass removes what it pairs, so later
            // passes and the leftover loops see only unpaired records.
            IndexedMap unmatchedStart = new IndexedArrayMap<>(startMaps.viewValues);
            IndexedMap unmatchedEnd = new IndexedArrayMap<>(endMaps.viewValues);
            int i = 0;
            while (true) {
                // Each entry of B selects one pass, run in B's order: 1 by view instance, 2 by
                // name, 3 by view id, 4 by item id; any other value does nothing.
                int[] matchOrder = transition.B;
                if (i >= matchOrder.length) {
                    break;
                }
                int currentI = matchOrder[i];
                if (currentI == 1) {
                    // Pair start and end values captured for the same view instance.
                    int k = unmatchedStart.count;
                    // Walks backwards because removeAt shifts later entries down.
                    while (--k >= 0) {
                        View viewValueAt = (View) unmatchedStart.keyAt(k);
                        if (viewValueAt != null && transition.u(viewValueAt)) {
                            CapturedValues endRecord = (CapturedValues) unmatchedEnd.remove(viewValueAt);
                            if (endRecord != null && transition.u(endRecord.view)) {
                                CapturedValues startRecord = (CapturedValues) unmatchedStart.removeAt(k);
                                transition.C.add(startRecord);
                                transition.D.add(endRecord);
                            }
                        }
                    }
                } else {
                    switch (currentI) {
                        case 2: {
                            // Pair views that share the same name key.
                            IndexedMap startNames = startMaps.nameValues;
                            IndexedMap endNames = endMaps.nameValues;
                            int count = startNames.count;
                            // Iterates the name map itself rather than the working copies, so
                            // removals inside the loop do not shift the index; a view paired by an
                            // earlier pass has no record left and is skipped.
                            for (int j = 0; j < count; j++) {
                                View startView = (View) startNames.valueAt(j);
                                if (startView != null && transition.u(startView)) {
                                    View endView = (View) endNames.getOrDefault(startNames.keyAt(j), null);
                                    if (endView != null && transition.u(endView)) {
                                        CapturedValues startRecord = (CapturedValues) unmatchedStart.getOrDefault(startView, null);
                                        CapturedValues endRecord = (CapturedValues) unmatchedEnd.getOrDefault(endView, null);
                                        if (startRecord != null && endRecord != null) {
                                            transition.C.add(startRecord);
                                            transition.D.add(endRecord);
                                            unmatchedStart.remove(startView);
                                            unmatchedEnd.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            // Pair views that share the same view id.
                            SparseArray<View> startIds = startMaps.idValues;
                            SparseArray<View> endIds = endMaps.idValues;
                            // Same rule as the name pass, keyed by view id.
                            int size = startIds.size();
                            for (int j = 0; j < size; j++) {
                                View startView = startIds.valueAt(j);
                                if (startView != null && transition.u(startView)) {
                                    View endView = endIds.get(startIds.keyAt(j));
                                    if (endView != null && transition.u(endView)) {
                                        CapturedValues startRecord = (CapturedValues) unmatchedStart.getOrDefault(startView, null);
                                        CapturedValues endRecord = (CapturedValues) unmatchedEnd.getOrDefault(endView, null);
                                        if (startRecord != null && endRecord != null) {
                                            transition.C.add(startRecord);
                                            transition.D.add(endRecord);
                                            unmatchedStart.remove(startView);
                                            unmatchedEnd.remove(endView);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            // Pair views that share the same item id.
                            LongKeyedArray<View> startItemIds = startMaps.itemIdValues;
                            LongKeyedArray<View> endItemIds = endMaps.itemIdValues;
                            // Same rule again, keyed by the long item id.
                            int f = startItemIds.size();
                            int idIndexOfKey = 0;
                            while (idIndexOfKey < f) {
                                View view2 = startItemIds.valueAt(idIndexOfKey);
                                if (view2 != null) {
                                    if (transition.u(view2)) {
                                        long f1 = startItemIds.keyAt(idIndexOfKey);
                                        View view3 = endItemIds.get(f1, null);

                                        if ((view3 != null) && transition.u(view3)) {

                                            CapturedValues startRecord = (CapturedValues) unmatchedStart.getOrDefault(view2, null);
                                            CapturedValues endRecord = (CapturedValues) unmatchedEnd.getOrDefault(view3, null);

                                            if ((startRecord != null) && (endRecord != null)) {
                                                transition.C.add(startRecord);
                                                transition.D.add(endRecord);
                                                unmatchedStart.remove(view2);
                                                unmatchedEnd.remove(view3);
                                            }
                                        }
                                    }
                                }
                                ++idIndexOfKey;

                            }
                            break;
                        }
                    }
                }
                i++;
            }

            // Views left unmatched only appear at the start or only at the end.
            for (int j = 0; j < unmatchedStart.count; j++) {
                CapturedValues startRecord = (CapturedValues) unmatchedStart.valueAt(j);
                if (transition.u(startRecord.view)) {
                    transition.C.add(startRecord);
                    transition.D.add(null);
                }
            }
            for (int j = 0; j < unmatchedEnd.count; j++) {
                CapturedValues endRecord = (CapturedValues) unmatchedEnd.valueAt(j);
                if (transition.u(endRecord.view)) {
                    transition.D.add(endRecord);
                    transition.C.add(null);
                }
            }

            // Cancel or drop running animators in this window that the new transition replaces.
            IndexedMap runningAnimators = Transition.q();
            int runningAnimatorsSize = runningAnimators.count;
            ViewAccessImpl windowIdImpl = ViewAccess.impl;
            WindowId windowId = sceneRoot.getWindowId();
            // Walks backwards because entries may be removed; only animators whose recorded view
            // is set and whose holder's window id equals this root's are looked at.
            for (int it = runningAnimatorsSize - 1; it >= 0; --it) {
                Animator anim = (Animator) runningAnimators.keyAt(it);
                if (anim != null) {
                    Transition.b info = (Transition.b) runningAnimators.getOrDefault(anim, null);
                    if (info != null) {
                        View lastStartView = info.a;
                        if (lastStartView != null) {
                            WindowIdHolder holder = info.d;
                            if ((holder instanceof WindowIdWrapper) &&
                                    ((WindowIdWrapper) holder).windowId.equals(windowId)) {
                                CapturedValues startValue = transition.s(lastStartView, true);
                                CapturedValues endValue2 = transition.p(lastStartView, true);
                                // When s and p both give null, the record is looked up in z's
                                // viewValues instead.
                                if ((startValue == null) && (endValue2 == null)) {
                                    endValue2 = transition.z.viewValues.getOrDefault(lastStartView, null);
                                }
                                // If info.e.t accepts info.c and that record, an animator that has
                                // not started is just removed from the map, while a started or
                                // running one is cancelled.
                                if (((startValue != null) || (endValue2 != null)) && (info.e.t(info.c, endValue2))) {
                                    if (!anim.isRunning() && !anim.isStarted()) {
                                        runningAnimators.remove(anim);
                                    } else {
                                        anim.cancel();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Gets the root, both captured maps and the paired lists; B is called only after that.
            transition.n(sceneRoot, transition.y, transition.z,
                    transition.C, transition.D);
            transition.B();
            return true;
        }

        @Override
        public final void onViewAttachedToWindow(View v) {
        }

        @Override
        public final void onViewDetachedFromWindow(View v) {
            this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            this.sceneRoot.removeOnAttachStateChangeListener(this);
            TransitionManager.pendingScenes.remove(this.sceneRoot);
            ArrayList<Transition> runningList = getRunningTransitions().getOrDefault(this.sceneRoot, null);
            if (runningList != null && runningList.size() > 0) {
                Iterator<Transition> it = runningList.iterator();
                while (it.hasNext()) {
                    Transition transition = it.next();
                    transition.A(this.sceneRoot);
                }
            }

            this.transition.k(true);

        }

    }

}
