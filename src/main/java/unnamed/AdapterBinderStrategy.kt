/*
 * Adapts an Attachable to the LifecycleHost its getAdapter returns. A session is always an
 * AdapterBinding on the attachable, ignoring the host, and the listener reaches the host's
 * observable wrapped in an AdapterDataObserver2.
 */
package unnamed

class AdapterBinderStrategy : AdapterBinder<Attachable, LifecycleHost>() {
    override fun createSession(attachable: Attachable, host: LifecycleHost): AdapterAttachment.AttachResult {
        return AdapterBinding(attachable)
    }

    override fun getAdapter(attachable: Attachable): LifecycleHost? {
        return attachable.getAdapter()
    }

    override fun bindObserver(attachable: Attachable, host: LifecycleHost, listener: AdapterListener) {
        host.observable.registerObserver(AdapterDataObserver2(listener))
    }
}
