/*
 * Exposes ChannelFunctions.createSegment as a two-argument function that builds a
 * ChannelSegmentNode with the given id, linked to prev and sharing its channel.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

object SegmentFactory : FunctionReferenceImpl(
    2,
    ChannelFunctions::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
    1
), Function2<Long, ChannelSegmentNode<Any?>, ChannelSegmentNode<Any?>> {
    /**
     * prev.channel must be non-null, or this throws NullPointerException.
     */
    override fun invoke(id: Long, prev: ChannelSegmentNode<Any?>): ChannelSegmentNode<Any?> =
        ChannelSegmentNode(id, prev, prev.channel!!, 0)
}
