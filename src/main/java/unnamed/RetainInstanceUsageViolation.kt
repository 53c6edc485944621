package unnamed

/**
 * Base class of the violations for retaining a fragment instance.
 *
 * @param fragment the fragment
 * @param message the message passed on to the base adapter
 */
abstract class RetainInstanceUsageViolation(fragment: androidx.fragment.app.h, message: String?) :
    BaseFragmentAdapter(fragment, message)
