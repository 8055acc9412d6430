package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.UserDetails;
import kotlin.Unit;

/**
 * Ignores the upstream value and T. The UserDetails collector receives only Empty.
 */
public final class OccupancyStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<UserDetails>> $collector;
    /**
     * The raw cast drops the ? super bound. Only Empty goes through it.
     */
    public OccupancyStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<UserDetails>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<UserDetails>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Returns the suspension marker as is so the caller suspends.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
