package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.WorkActivity;
import kotlin.Unit;

/**
 * Drops the upstream value unread and sends Empty to the WorkActivity outcome collector.
 */
public final class SimplePayloadStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<WorkActivity>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Empty flows through it.
     */
    public SimplePayloadStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<WorkActivity>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<WorkActivity>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Forwards COROUTINE_SUSPENDED so suspension propagates upward.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
