package app.cornerstone.usecase;

import auth.AuthResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.WorkType;
import result.Outcome;

import java.util.List;

/**
 * Sends Outcome.Empty.EMPTY downstream for each element, whatever its content.
 */
public final class ItemListCollector<T> implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<WorkType>>> $this_onEach$inlined;

	public ItemListCollector(FlowCollector<? super Outcome<? extends List<WorkType>>> $receiver) {
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<WorkType>>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		// A non-AuthResult element throws ClassCastException here.
		AuthResult authResult = (AuthResult) value;
		Outcome.Empty empty = Outcome.Empty.EMPTY;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// A suspended downstream emit suspends this one too; otherwise returns Unit.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
