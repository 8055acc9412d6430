/*
 * Feeds a downstream collector of Outcome lists of AccessPointType from a flow whose element
 * values it never reads, with one downstream emit per arrival.
 */
package app.cornerstone.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.AccessPointType;
import app.result.Outcome;

import java.util.List;

/**
 * Ignores what arrives and sends Outcome.Outcome.Empty.INSTANCE downstream for every element.
 */
public final class ListResultCollector implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<AccessPointType>>> $this_onEach$inlined;

	public ListResultCollector(FlowCollector<? super Outcome<? extends List<AccessPointType>>> $receiver) {
		// The cast through the raw type is unchecked; it only satisfies the declared field type.
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<AccessPointType>>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		Outcome.Empty empty = Outcome.Empty.INSTANCE;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// Returns COROUTINE_SUSPENDED as it is when the downstream suspends, and Unit otherwise.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
