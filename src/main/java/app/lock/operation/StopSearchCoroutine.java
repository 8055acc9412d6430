/*
 * Coroutine step that delivers the IseoSdkUseCase.Event captured when it was built to
 * LockOperationViewModel.applyConnectResult. create makes a copy bound to a new continuation, and
 * invoke builds one and runs it straight away. invokeSuspend does its work without suspending and
 * returns Unit.
 */
package app.lock.operation;

import usecase.IseoSdkUseCase;
import kotlin.ResultKt;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel$stopSearch$1$1$1",
   f = "LockOperationViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class StopSearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LockOperationViewModel model;
   public final IseoSdkUseCase.Event result;

   public StopSearchCoroutine(LockOperationViewModel model, IseoSdkUseCase.Event result, Continuation<? super StopSearchCoroutine> completion) {
      super(2, (Continuation)completion);
      this.model = model;
      this.result = result;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation)(new StopSearchCoroutine(this.model, this.result, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StopSearchCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      // A failed resume value is thrown here before anything is applied.
      ResultKt.throwOnFailure(value);
      // The event passes through unchanged, and the model appears as both receiver and argument.
      this.model.applyConnectResult(this.model, this.result);
      return Unit.INSTANCE;
   }
}
