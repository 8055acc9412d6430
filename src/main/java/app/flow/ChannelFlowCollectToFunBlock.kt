// Relies on a kotlinx.coroutines member that is not public
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

class ChannelFlowCollectToFunBlock(
    private val flow: ChannelFlow<*>,
) {
    /**
     * Runs inside the producer coroutine, so the flow's elements are sent into that producer's
     * channel.
     */
    suspend operator fun invoke(scope: ProducerScope<*>) {
        @Suppress("UNCHECKED_CAST")
        (flow as ChannelFlow<Any?>).collectTo(scope as ProducerScope<Any?>)
    }
}
