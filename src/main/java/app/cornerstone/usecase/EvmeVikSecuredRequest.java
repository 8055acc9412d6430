/*
 * Lets an executeSecuredRequest call on EvmeVikUseCase pause and later continue, by passing this
 * object back into that method on every resume.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Saved state of a suspended executeSecuredRequest on EvmeVikUseCase. label records the
 * resume point and result the value to resume with.
 */
@DebugMetadata(c = "com.calnolix.cornerstone.domain.EvmeVikUseCase", f = "EvmeVikUseCase.kt", l = {51, 55, 58}, m = "executeSecuredRequest")
public final class EvmeVikSecuredRequest extends ContinuationImpl {
	public EvmeVikUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	// The same instance is used on every re-entry; it is final and set only by the constructor.
	public final EvmeVikUseCase this$0;

	public EvmeVikSecuredRequest(EvmeVikUseCase addLockUseCase, Continuation<? super EvmeVikSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = addLockUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		this.label |= Integer.MIN_VALUE;
		// Five arguments are null, so only this object brings data into the re-entered call.
		return EvmeVikUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}
