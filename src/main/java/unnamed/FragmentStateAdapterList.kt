/*
 * Supplies ViewPager2 pages from a fixed list. The item count is the list size, and each position
 * returns the fragment already stored at that index.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class FragmentStateAdapterList(
    host: FragmentManager, private val fragments: ArrayList<Fragment>, lifecycle: Lifecycle
) : FragmentStateAdapter(
    host,
    lifecycle
) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment = fragments[position]
}
