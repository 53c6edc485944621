package unnamed

import androidx.fragment.app.m
import androidx.lifecycle.Lifecycle
import java.util.ArrayList

class FragmentStateAdapterList(
    host: m, private val fragments: ArrayList<PageFragment>, lifecycle: Lifecycle
) : BaseFragmentStateAdapter(
    host,
    lifecycle
) {

    /**
     * The page count follows the list size, so changing the list changes the count.
     */
    override fun getItemCount(): Int {
        return fragments.size
    }

}
