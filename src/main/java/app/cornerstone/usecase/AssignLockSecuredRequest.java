/*
 * Carries the state of a suspended executeSecuredRequest on AssignLockUseCase between suspension
 * and resume.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.AssignLockUseCase", f = "AssignLockUseCase.kt", l = {49, 51, 54}, m = "executeSecuredRequest")
public final class AssignLockSecuredRequest extends ContinuationImpl {
	public AssignLockUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	// The receiver is fixed at construction and passed back on every re-entry.
	public final AssignLockUseCase this$0;

	public AssignLockSecuredRequest(AssignLockUseCase assignLockUseCase, Continuation<? super AssignLockSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = assignLockUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		// The sign bit of label marks this entry as a resume.
		this.label |= Integer.MIN_VALUE;
		// Every argument but this object is null, so nothing else carries data into the resumed
		// call.
		return AssignLockUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}
