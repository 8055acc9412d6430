package app.cornerstone.usecase;

import auth.AuthResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import result.Outcome;

/**
 * Sends Outcome.Empty.EMPTY downstream in place of each incoming element.
 */
public final class WrappedResultCollector<T> implements FlowCollector {
	public final FlowCollector<Outcome<? extends Object>> $this_onEach$inlined;

	public WrappedResultCollector(FlowCollector<? super Outcome<? extends Object>> $receiver) {
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends Object>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		// Throws ClassCastException for elements that are not AuthResult.
		AuthResult authResult = (AuthResult) value;
		Outcome.Empty empty = Outcome.Empty.EMPTY;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// Passes suspension on; otherwise completes with Unit.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
