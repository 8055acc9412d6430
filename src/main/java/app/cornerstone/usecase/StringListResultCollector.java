package app.cornerstone.usecase;

import auth.AuthResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import result.Outcome;

import java.util.List;

/**
 * Each element becomes Outcome.Empty.EMPTY downstream, whatever it holds.
 */
public final class StringListResultCollector<T> implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<String>>> $this_onEach$inlined;

	public StringListResultCollector(FlowCollector<? super Outcome<? extends List<String>>> $receiver) {
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<String>>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		// Elements must be AuthResult, or this cast throws ClassCastException.
		AuthResult authResult = (AuthResult) value;
		Outcome.Empty empty = Outcome.Empty.EMPTY;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// Returns COROUTINE_SUSPENDED when downstream suspends, otherwise Unit.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
