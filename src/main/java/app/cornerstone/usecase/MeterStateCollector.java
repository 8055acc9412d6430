package app.cornerstone.usecase;

import app.auth.Outcome;
import app.model2.Site;
import kotlin.Unit;

/**
 * Drops each emitted value. The Site outcome collector receives only Loading.
 */
public final class MeterStateCollector<T> implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<Site>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Loading passes through.
     */
    public MeterStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<Site>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<Site>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as the loading state.
        Object emit = this.$collector.emit(Outcome.Companion.Loading, continuation);
        // Returns COROUTINE_SUSPENDED unchanged so suspension propagates.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
