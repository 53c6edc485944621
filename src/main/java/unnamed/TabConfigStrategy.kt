/*
 * The mediator calls onConfigureTab once for each tab; leaving it empty keeps every tab a dot.
 */
package unnamed

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The reviews pager's tabs are its dots: a tab has no text. */
class TabConfigStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }
}
