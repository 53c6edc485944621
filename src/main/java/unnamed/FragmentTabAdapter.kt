package unnamed

/**
 * Base class for adapter that provides fragments for each tab.
 *
 * @param fragment the fragment
 * @param message the message passed on to the base adapter
 */
abstract class FragmentTabAdapter(fragment: androidx.fragment.app.h, message: String?) :
    BaseFragmentAdapter(fragment, message)
