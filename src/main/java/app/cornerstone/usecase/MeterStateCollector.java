package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.Site;
import kotlin.Unit;

/**
 * Drops each emitted value. The Site outcome collector receives only Empty.
 */
public final class MeterStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<Site>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Empty passes through.
     */
    public MeterStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<Site>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<Site>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Returns COROUTINE_SUSPENDED unchanged so suspension propagates.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
