package unnamed

/**
 * Base class for adapter that provides fragments for each tab.
 *
 * @param fragment the fragment
 * @param tag the tag passed on to the base adapter
 */
abstract class FragmentTabAdapter(fragment: androidx.fragment.app.h, tag: String?) :
    BaseFragmentAdapter(fragment, tag)
