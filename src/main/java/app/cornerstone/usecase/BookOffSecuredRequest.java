/*
 * Keeps the state of a suspended executeSecuredRequest on BookOffUseCase and re-enters that method
 * each time the call is resumed.
 */
package app.cornerstone.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.calnolix.cornerstone.domain.BookOffUseCase", f = "BookOffUseCase.kt", l = {49, 51, 54}, m = "executeSecuredRequest")
public final class BookOffSecuredRequest extends ContinuationImpl {
	// This class never writes these slots; values stored in them survive across a suspension.
	public BookOffUseCase L$0;
	public FlowCollector L$1;
	public int label;
	public Object result;
	public final BookOffUseCase this$0;

	public BookOffSecuredRequest(BookOffUseCase bookOffUseCase, Continuation<? super BookOffSecuredRequest> $completion) {
		super((Continuation) $completion);
		this.this$0 = bookOffUseCase;
	}

	@Override
	public final Object invokeSuspend(Object $result2) {
		this.result = $result2;
		// The sign bit tells a resume from a first call, and result, set just before, holds the
		// resumed value.
		this.label |= Integer.MIN_VALUE;
		return BookOffUseCase.executeSecuredRequest(this.this$0, null, null, null, null, this);
	}
}
