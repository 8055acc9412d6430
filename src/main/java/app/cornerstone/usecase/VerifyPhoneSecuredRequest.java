/*
 * Holds a paused executeSecuredRequest on VerifyPhoneUseCase and passes itself back into that
 * method on every resume.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.VerifyPhoneUseCase", f = "VerifyPhoneUseCase.kt", l = {49, 51, 54}, m = "executeSecuredRequest")
public final class VerifyPhoneSecuredRequest extends ContinuationImpl {
	public VerifyPhoneUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	// Fixed at construction and used as the receiver of each re-entry.
	public final VerifyPhoneUseCase this$0;

	public VerifyPhoneSecuredRequest(VerifyPhoneUseCase verifyPhoneUseCase, Continuation<? super VerifyPhoneSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = verifyPhoneUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		// result holds the resumed value, and the sign bit of label tells the method that this
		// entry is a resume.
		this.label |= Integer.MIN_VALUE;
		return VerifyPhoneUseCase.executeSecuredRequest(this.this$0, null, null, null, null, null, this);
	}
}
