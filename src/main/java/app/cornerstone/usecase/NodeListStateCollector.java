package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.SiteOccupiedDates;
import java.util.List;
import kotlin.Unit;

/**
 * Each upstream value is discarded unread. T plays no part in what is emitted downstream.
 */
public final class NodeListStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<SiteOccupiedDates>>> $collector;
    /**
     * The raw cast drops the ? super bound, which holds because only Empty is emitted.
     */
    public NodeListStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends List<SiteOccupiedDates>>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends List<SiteOccupiedDates>>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // COROUTINE_SUSPENDED goes back unchanged so the caller suspends. A finished emit yields
        // Unit.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
