/*
 * Keeps a suspended executeSecuredRequest on KeyAssignmentUseCase alive between suspension and
 * resume, then re-enters it with itself as the continuation.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.KeyAssignmentUseCase", f = "KeyAssignmentUseCase.kt", l = {49, 51, 54}, m = "executeSecuredRequest")
public final class KeyAssignmentSecuredRequest extends ContinuationImpl {
	// This class does not write these slots; as fields, they persist from one entry to the next.
	public KeyAssignmentUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	public final KeyAssignmentUseCase this$0;

	public KeyAssignmentSecuredRequest(KeyAssignmentUseCase workerIdUseCase, Continuation<? super KeyAssignmentSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = workerIdUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		// The sign bit of label flags a resume, and result holds the value delivered with it.
		this.label |= Integer.MIN_VALUE;
		return KeyAssignmentUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}
