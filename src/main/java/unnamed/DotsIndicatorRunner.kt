/*
 * When run, tells the given attachment to refresh its dots.
 */
package unnamed

class DotsIndicatorRunner(private val baseDotsIndicator: AdapterAttachment): Runnable {
    override fun run() {
        baseDotsIndicator.refreshDots()
    }
}
