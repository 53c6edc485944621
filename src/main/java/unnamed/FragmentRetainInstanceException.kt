package unnamed

import androidx.fragment.app.Fragment

/** An exception thrown to indicate that {@link Fragment#setRetainInstance(boolean)} was called. */
class FragmentRetainInstanceException(fragment: Fragment) :
    FragmentTabAdapter(fragment, "Attempting to set retain instance for fragment $fragment")
