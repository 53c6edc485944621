/*
 * Adapts a ViewPager2 to the dots indicator's AttachResult interface. The count, emptiness and
 * current item come from the pager and its adapter. Scroll events reach the indicator's helper
 * through PageScrollListener, added and removed on the pager's listener collection.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2

class ViewPagerDotsAdapter(private val pager: ViewPager2) : AdapterAttachment.AttachResult {

    private var pageListener: PageScrollListener? = null

    /**
     * Each call replaces pageListener, so removeListener removes only the most recently added one.
     */
    override fun addListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        pageListener = PageScrollListener(onPageChangeListenerHelper)
        pager.s.a.add(pageListener!!)
    }


    override fun removeListener() {
        pageListener?.let { pager.s.a.remove(it) }
    }

    override fun hasItems(): Boolean {
        // With no adapter this is false.
        return (this.pager.adapter?.itemCount ?: 0) > 0
    }

    override fun getCurrentPosition(): Int {
        return this.pager.currentItem
    }

    override fun setCurrentPosition(position: Int) {
        this.pager.b(position,true)
    }

    /**
     * No adapter counts as 0 items.
     */
    override fun getCount(): Int {
        return this.pager.adapter?.itemCount?:0
    }

    override fun isEmpty(): Boolean {
        // True only when an adapter exists and has zero items. With no adapter, both this and
        // hasItems return false.
        return if (this.pager.adapter != null && this.pager.adapter?.itemCount == 0) {
            true
        } else false
    }


    class PageScrollListener(private val listener: OnPageChangeListenerHelper) : ViewPager2.e() {
        /**
         * Passes the int pixel offset first and the float offset second to onPageScrolled. The
         * third argument is dropped.
         */
        override fun b(positionOffset: Float, positionOffsetPixels: Int, positionOffsetInt: Int) {
            listener.onPageScrolled(positionOffsetPixels,positionOffset)
        }
    }

}
