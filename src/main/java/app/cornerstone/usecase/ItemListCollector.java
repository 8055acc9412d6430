/*
 * Lets a flow of any element type feed a downstream collector of Outcome lists of WorkType, each
 * arrival producing a single downstream emit.
 */
package app.cornerstone.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.WorkType;
import app.result.Outcome;

import java.util.List;

/**
 * Sends Outcome.Outcome.Empty.INSTANCE downstream for each element, whatever its content.
 */
public final class ItemListCollector implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<WorkType>>> $this_onEach$inlined;

	public ItemListCollector(FlowCollector<? super Outcome<? extends List<WorkType>>> $receiver) {
		// The raw cast removes the wildcard; because of erasure there is no run-time check.
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<WorkType>>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		Outcome.Empty empty = Outcome.Empty.INSTANCE;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// The suspension marker propagates unchanged; otherwise Unit marks the emit as complete.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
