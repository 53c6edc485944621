/*
 * Adapts a ViewPager2 to the AdapterBinder contract. It reads the pager's RecyclerView adapter,
 * observes that adapter's data changes through PagerDataObserver, and attaches by wrapping the
 * pager in ViewPagerDotsAdapter.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class ViewPager2AdapterHelper : AdapterBinder<ViewPager2, RecyclerView.Adapter<*>>() {
    override fun getAdapter(attachable: ViewPager2): RecyclerView.Adapter<*>? {
        // This is null when no adapter has been set on the pager.
        return attachable.adapter
    }

    override fun registerObserver(
        attachable: ViewPager2,
        adapter: RecyclerView.Adapter<*>,
        listener: AdapterBinder.AdapterListener
    ) {
        adapter.registerAdapterDataObserver(PagerDataObserver(listener))
    }

    override fun attach(attachable: ViewPager2, adapter: RecyclerView.Adapter<*>): PagerAttacher.AttachResult {
        return ViewPagerDotsAdapter(attachable)
    }
}
