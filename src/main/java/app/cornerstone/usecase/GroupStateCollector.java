package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.KeyOwnership;
import kotlin.Unit;

/**
 * The upstream value and T go unused. The KeyOwnership collector sees only Empty.
 */
public final class GroupStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<? extends KeyOwnership>> $collector;
    /**
     * The raw cast drops the ? super bound. Only Empty is sent through it.
     */
    public GroupStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<? extends KeyOwnership>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<? extends KeyOwnership>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Passes the suspension marker back so the caller suspends as well.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
