// Relies on kotlinx.coroutines members that are not public
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * Runs a ChannelFlow by producing its elements into a channel in the given scope and forwarding
 * them to the stored collector.
 */
class ChannelFlowCollectBlock(
    private val collector: FlowCollector<*>,
    private val flow: ChannelFlow<*>,
) {
    /**
     * invoke suspends in emitAll until the channel is drained, so it returns only after the
     * producer coroutine closes the channel.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val collectContext = flow.context
        // OPTIONAL_CHANNEL is turned into BUFFERED so produce always gets a concrete capacity; any
        // other value, CONFLATED included, passes through unchanged.
        val collectCapacity: Int = flow.capacity.let { if (it == Channel.OPTIONAL_CHANNEL) Channel.BUFFERED else it }

        val collectBufferOverflow: BufferOverflow = flow.onBufferOverflow
        // A conflated channel already keeps only the latest value, so pairing it with a drop
        // strategy is rejected before any coroutine starts.
        if (collectCapacity == Channel.CONFLATED && collectBufferOverflow != BufferOverflow.SUSPEND) {
            throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
        }
        // With ATOMIC start, the producer body begins running even if the scope is cancelled
        // before dispatch; it runs in the flow's own context.
        val channel: ReceiveChannel<Any?> = scope.produce(
            collectContext, collectCapacity, collectBufferOverflow, CoroutineStart.ATOMIC
        ) { ChannelFlowCollectToFunBlock(flow)(this) }

        // emits all elements from the produced channel to underlying collector
        @Suppress("UNCHECKED_CAST")
        (collector as FlowCollector<Any?>).emitAll(channel)

    }
}
