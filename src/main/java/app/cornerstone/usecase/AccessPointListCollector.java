/*
 * Feeds a downstream collector of Outcome lists of AccessPoint from a flow of any element type,
 * turning every arrival into one downstream emit and nothing more.
 */
package app.cornerstone.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.AccessPoint;
import app.result.Outcome;

import java.util.List;

/**
 * Each element becomes Outcome.Outcome.Empty.INSTANCE downstream, whatever its content.
 */
public final class AccessPointListCollector implements FlowCollector {
	public final FlowCollector<Outcome<? extends List<AccessPoint>>> $this_onEach$inlined;

	public AccessPointListCollector(FlowCollector<? super Outcome<? extends List<AccessPoint>>> $receiver) {
		// Generic types are erased, so this cast through the raw type is unchecked and cannot fail
		// at run time.
		this.$this_onEach$inlined = (FlowCollector<Outcome<? extends List<AccessPoint>>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		Outcome.Empty empty = Outcome.Empty.INSTANCE;
		FlowCollector collector = this.$this_onEach$inlined;
		Object emit = collector.emit(empty, $completion);
		// Forwards the suspension marker as it is, and Unit once the downstream emit has
		// completed.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
