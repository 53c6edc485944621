/*
 * Reports a fragment being reused, with a message naming the fragment and its previous ID.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentReuseViolation(
    fragment: Fragment,
    previousFragmentId: String,
) : FragmentViolation(
    fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
