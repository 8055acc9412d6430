package app.cornerstone.usecase;

import auth.AuthResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.AccessPoint;
import result.Outcome;

/**
 * Replaces each element with Outcome.Empty.EMPTY on the downstream collector.
 */
public final class AccessPointCollector<T> implements FlowCollector {
	public final FlowCollector<Outcome<AccessPoint>> $this_onEach$inlined;

	public AccessPointCollector(FlowCollector<? super Outcome<AccessPoint>> $receiver) {
		this.$this_onEach$inlined = (FlowCollector<Outcome<AccessPoint>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		// A non-AuthResult element throws ClassCastException here.
		AuthResult authResult = (AuthResult) value;
		Outcome.Empty empty = Outcome.Empty.EMPTY;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// Passes suspension on; otherwise completes with Unit.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
