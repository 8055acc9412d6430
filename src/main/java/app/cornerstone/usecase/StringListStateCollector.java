package app.cornerstone.usecase;

import app.result.Outcome;
import java.util.List;
import kotlin.Unit;

/**
 * The upstream value is never read. Downstream receives Empty for every emission.
 */
public final class StringListStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<String>>> $collector;
    /**
     * The raw cast drops the ? super bound, and only Empty is sent through it.
     */
    public StringListStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends List<String>>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<String>>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Returns COROUTINE_SUSPENDED untouched so suspension propagates. Otherwise the result is
        // Unit.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
