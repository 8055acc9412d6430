/*
 * Feeds a downstream collector of Outcome lists of String from a flow whose elements are never
 * read, with one downstream emit per arrival.
 */
package app.cornerstone.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.result.Outcome;

import java.util.List;

/**
 * Each element becomes Outcome.Outcome.Empty.INSTANCE downstream, whatever it holds.
 */
public final class StringListResultCollector implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<String>>> $this_onEach$inlined;

	public StringListResultCollector(FlowCollector<? super Outcome<? extends List<String>>> $receiver) {
		// Erasure makes this raw cast unchecked and unable to fail at run time.
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<String>>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		Outcome.Empty empty = Outcome.Empty.INSTANCE;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// Suspension propagates: COROUTINE_SUSPENDED is returned as it is, and Unit otherwise.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
