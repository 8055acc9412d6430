package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.Cylinder;
import kotlin.Unit;

/**
 * Ignores the emitted value and T. The Cylinder outcome collector only ever gets Empty.
 */
public final class RecordStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<Cylinder>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Empty goes through it.
     */
    public RecordStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<Cylinder>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<Cylinder>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Forwards the suspension marker so the caller suspends as well.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
