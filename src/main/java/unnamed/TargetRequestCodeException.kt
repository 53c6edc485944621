package unnamed

import androidx.fragment.app.Fragment

/**
 * Reported when the target request code of a fragment is read.
 */
class TargetRequestCodeException(
    fragment: Fragment
) : FragmentException(fragment, "Attempting to get target request code from fragment $fragment")
