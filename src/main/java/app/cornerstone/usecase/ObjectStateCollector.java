package app.cornerstone.usecase;

import app.result.Outcome;
import kotlin.Unit;

/**
 * Ignores both the upstream value and T. Downstream sees only Empty.
 */
public final class ObjectStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends Object>> $collector;
    /**
     * The raw cast removes the ? super bound, which is harmless while only Empty is sent.
     */
    public ObjectStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends Object>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends Object>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // A suspended downstream emit must return the marker unchanged, or the caller would not
        // suspend.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
