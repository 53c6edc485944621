/*
 * Listener that starts the next transition when the one it observes ends, then removes itself so
 * it acts only once per attachment.
 */
package unnamed;

public final class StartNextListener extends TransitionListenerAdapter {

    public final Transition nextTransition;

    public StartNextListener(Transition transition) {
        this.nextTransition = transition;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        this.nextTransition.start();
        transition.removeListener(this);
    }
}
