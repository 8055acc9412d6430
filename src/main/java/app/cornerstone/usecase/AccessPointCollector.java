/*
 * Lets a downstream collector of Outcome<AccessPoint> be fed from a flow whose elements it never
 * reads, so that each arrival becomes exactly one downstream emit.
 */
package app.cornerstone.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.AccessPoint;
import app.result.Outcome;

/**
 * Replaces each element with Outcome.Outcome.Empty.INSTANCE on the downstream collector.
 */
public final class AccessPointCollector implements FlowCollector {
	public final FlowCollector<Outcome<AccessPoint>> $this_onEach$inlined;

	public AccessPointCollector(FlowCollector<? super Outcome<AccessPoint>> $receiver) {
		this.$this_onEach$inlined = (FlowCollector<Outcome<AccessPoint>>) (FlowCollector) $receiver;
	}

	@Override
	public final Object emit(Object value, Continuation $completion) {
		Outcome.Empty empty = Outcome.Empty.INSTANCE;
		FlowCollector collector = this.$this_onEach$inlined;
		// The value parameter is never read, so a null or an element of any type is handled the
		// same way.
		Object emit = collector.emit(empty, $completion);
		// A suspended downstream emit returns COROUTINE_SUSPENDED, which is passed back unchanged
		// so this caller suspends too; any other result reports completion as Unit.
		return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
	}
}
