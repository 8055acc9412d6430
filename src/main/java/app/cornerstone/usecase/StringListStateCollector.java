package app.cornerstone.usecase;

import app.auth.Outcome;
import java.util.List;
import kotlin.Unit;

/**
 * The upstream value is never read. Downstream receives Loading for every emission.
 */
public final class StringListStateCollector<T> implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<String>>> $collector;
    /**
     * The raw cast drops the ? super bound, and only Loading is sent through it.
     */
    public StringListStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends List<String>>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<String>>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as the loading state.
        Object emit = this.$collector.emit(Outcome.Companion.Loading, continuation);
        // Returns COROUTINE_SUSPENDED untouched so suspension propagates. Otherwise the result is
        // Unit.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
