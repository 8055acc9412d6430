package app.cornerstone.usecase;

import app.auth.Outcome;
import app.model2.Site;
import java.util.List;
import kotlin.Unit;

/**
 * Ignores each upstream value and T. The Site list collector sees only Loading.
 */
public final class MeterListStateCollector<T> implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<Site>>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Loading goes through.
     */
    public MeterListStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends List<Site>>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<Site>>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as the loading state.
        Object emit = this.$collector.emit(Outcome.Companion.Loading, continuation);
        // Returns COROUTINE_SUSPENDED unchanged so suspension reaches the caller.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
