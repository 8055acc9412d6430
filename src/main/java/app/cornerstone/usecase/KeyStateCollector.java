package app.cornerstone.usecase;

import app.result.Outcome;
import app.model2.RegistrationRequestStatus;
import kotlin.Unit;

/**
 * Discards each upstream value. The RegistrationRequestStatus collector sees only Empty.
 */
public final class KeyStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector<Outcome<RegistrationRequestStatus>> $collector;
    /**
     * The raw cast removes the ? super bound. Only Empty is emitted through it.
     */
    public KeyStateCollector(kotlinx.coroutines.flow.FlowCollector<? super Outcome<RegistrationRequestStatus>> collector) {
        this.$collector = (kotlinx.coroutines.flow.FlowCollector<Outcome<RegistrationRequestStatus>>) (kotlinx.coroutines.flow.FlowCollector) collector;
    }
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every upstream value is passed on as Empty, the session-ended state.
        Object emit = this.$collector.emit(Outcome.Empty.INSTANCE, continuation);
        // Forwards COROUTINE_SUSPENDED so suspension propagates to the caller.
        return emit == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
