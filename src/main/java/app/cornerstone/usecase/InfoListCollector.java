package app.cornerstone.usecase;

import auth.AuthResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.WorkTicket;
import result.Outcome;

import java.util.List;

/**
 * Ignores each element's content and sends Outcome.Empty.EMPTY downstream.
 */
public final class InfoListCollector<T> implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<WorkTicket>>> $this_onEach$inlined;

	public InfoListCollector(FlowCollector<? super Outcome<? extends List<WorkTicket>>> $receiver) {
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<WorkTicket>>>) (FlowCollector) $receiver;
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
