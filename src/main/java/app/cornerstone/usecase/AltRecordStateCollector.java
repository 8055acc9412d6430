package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.Cylinder;
import kotlin.Unit;

/**
 * Discards the emitted value. The Cylinder outcome collector receives only Empty.
 */
public final class AltRecordStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<Cylinder>> $collector;
    /**
     * The raw cast drops the ? super bound. Only Empty is emitted through it.
     */
    public AltRecordStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<Cylinder>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<Cylinder>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Passes the suspension marker up so the caller suspends.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
