package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.WorkActivity;
import kotlin.Unit;

/**
 * Drops the emitted value and sends Empty to the WorkActivity outcome collector.
 */
public final class PayloadStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<WorkActivity>> $collector;
    public PayloadStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<WorkActivity>> collector) {
        // The raw cast widens away the ? super bound. Only Empty passes through.
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<WorkActivity>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Returns the suspension marker unchanged so suspension propagates.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
