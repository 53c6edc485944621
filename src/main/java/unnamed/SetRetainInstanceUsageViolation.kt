package unnamed

import androidx.fragment.app.Fragment

/** A violation reported when that {@link Fragment#setRetainInstance(boolean)} was called. */
class SetRetainInstanceUsageViolation(fragment: Fragment) :
    RetainInstanceUsageViolation(fragment, "Attempting to set retain instance for fragment $fragment")
