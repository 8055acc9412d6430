/*
 * Adapts a downstream collector of Outcome values to a flow of any element type, so that only the
 * fact of an arrival reaches downstream.
 */
package app.cornerstone.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.result.Outcome;

/**
 * Sends Outcome.Outcome.Empty.INSTANCE downstream in place of every element.
 */
public final class GenericResultCollector implements FlowCollector {
	public final FlowCollector<Outcome<? extends Object>> $this_onEach$inlined;

	public GenericResultCollector(FlowCollector<? super Outcome<? extends Object>> $receiver) {
		// The cast through the raw type cannot fail at run time, since the generic type is erased.
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends Object>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		Outcome.Empty empty = Outcome.Empty.INSTANCE;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// A suspended downstream emit yields COROUTINE_SUSPENDED, which goes back unchanged; a
		// finished emit yields Unit.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
