package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.Fault;
import java.util.List;
import kotlin.Unit;

/**
 * Never reads the upstream value or uses T. The Fault list collector only gets Empty.
 */
public final class EntryListStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<Fault>>> $collector;
    /**
     * The raw cast drops the ? super bound. Only Empty is sent through it.
     */
    public EntryListStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends List<Fault>>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<Fault>>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Returns COROUTINE_SUSPENDED untouched so the caller suspends. Otherwise the result is
        // Unit.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
