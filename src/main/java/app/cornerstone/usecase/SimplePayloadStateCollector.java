package app.cornerstone.usecase;

import app.auth.Outcome;
import app.model2.WorkActivity;
import kotlin.Unit;

/**
 * Drops the upstream value unread and sends Loading to the WorkActivity outcome collector.
 */
public final class SimplePayloadStateCollector<T> implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<WorkActivity>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Loading flows through it.
     */
    public SimplePayloadStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<WorkActivity>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<WorkActivity>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as the loading state.
        Object emit = this.$collector.emit(Outcome.Companion.Loading, continuation);
        // Forwards COROUTINE_SUSPENDED so suspension propagates upward.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
