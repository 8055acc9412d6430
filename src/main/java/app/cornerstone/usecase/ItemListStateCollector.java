package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.AccessType;
import java.util.List;
import kotlin.Unit;

/**
 * The upstream value and type T are never used. Only the fact that something arrived matters.
 */
public final class ItemListStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<AccessType>>> $collector;
    /**
     * The raw cast drops the ? super bound. Only Empty is ever emitted through it.
     */
    public ItemListStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends List<AccessType>>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<AccessType>>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Propagates COROUTINE_SUSPENDED so the caller suspends too, and otherwise completes with
        // Unit.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
