package app.cornerstone.usecase;

import app.result.Outcome;
import kotlin.Unit;

/**
 * The emitted value and T are ignored. Only Empty is sent downstream.
 */
public final class ValueStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends Object>> $collector;
    /**
     * The raw cast drops the ? super bound. Only Empty passes through it.
     */
    public ValueStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends Object>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends Object>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // The suspension marker goes back unchanged so the caller suspends.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
