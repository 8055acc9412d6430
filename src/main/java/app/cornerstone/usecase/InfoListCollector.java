/*
 * Drives a downstream collector of Outcome lists of Now from a flow whose elements are never read;
 * each arrival is one downstream emit.
 */
package app.cornerstone.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.Now;
import app.result.Outcome;

import java.util.List;

/**
 * Ignores each element's content and sends Outcome.Outcome.Empty.INSTANCE downstream.
 */
public final class InfoListCollector implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<Now>>> $this_onEach$inlined;

	public InfoListCollector(FlowCollector<? super Outcome<? extends List<Now>>> $receiver) {
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<Now>>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		// The one Empty.INSTANCE object is reused for every element.
		Outcome.Empty empty = Outcome.Empty.INSTANCE;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// Passing COROUTINE_SUSPENDED back unchanged is what lets this caller suspend along with
		// the downstream.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
