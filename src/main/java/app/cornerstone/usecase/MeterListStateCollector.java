package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.Site;
import java.util.List;
import kotlin.Unit;

/**
 * Ignores each upstream value and T. The Site list collector sees only Empty.
 */
public final class MeterListStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<Site>>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Empty goes through.
     */
    public MeterListStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends List<Site>>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<Site>>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Returns COROUTINE_SUSPENDED unchanged so suspension reaches the caller.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
