/*
 * Saves a suspended executeSecuredRequest on GetNetworksUseCase, including a HashMap slot, and
 * re-enters that method on each resume.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.HashMap;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.GetNetworksUseCase", f = "GetNetworksUseCase.kt", l = {50, 52, 56, 59}, m = "executeSecuredRequest")
public final class NetworksSecuredRequest extends ContinuationImpl {
	public GetNetworksUseCase L$0;
	public FlowCollector L$1;
	// A third slot beyond the use case and the collector; like them, this class never writes it.
	public HashMap L$2;
	public int label;
	public Object result;
	public final GetNetworksUseCase this$0;

	public NetworksSecuredRequest(GetNetworksUseCase networksUseCase, Continuation<? super NetworksSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = networksUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		// The sign bit on label marks the entry as a resume, with result already set to the
		// resumed value.
		this.label |= Integer.MIN_VALUE;
		return GetNetworksUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}
