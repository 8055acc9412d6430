/*
 * Runs a one-shot coroutine step that hands a cylinder outcome to
 * LockOperationViewModel.applyCylinderResult. create copies the captured model and outcome into a
 * fresh instance, and invoke builds one and runs it at once. invokeSuspend has no suspension
 * point, so it finishes in a single resume.
 */
package app.lock.operation;

import app.result.Outcome;
import kotlin.ResultKt;
import app.model2.Cylinder;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel$identifyLockByKeyEvents$1$1$1",
   f = "LockOperationViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class IdentifyByKeyEventsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LockOperationViewModel model;
   public final Outcome<Cylinder> observer;

   public IdentifyByKeyEventsCoroutine(LockOperationViewModel model, Outcome<Cylinder> observer, Continuation<? super IdentifyByKeyEventsCoroutine> completion) {
      super(2, (Continuation)completion);
      this.model = model;
      this.observer = observer;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation)(new IdentifyByKeyEventsCoroutine(this.model, this.observer, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((IdentifyByKeyEventsCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      // A failed result passed in on resume is rethrown here, so applyCylinderResult runs only
      // after a successful resume.
      ResultKt.throwOnFailure(value);
      // isReplacing is read when the step runs, not when the coroutine is built, and the last
      // argument is always false.
      this.model.applyCylinderResult(this.model, this.observer, this.model.isReplacing(), false);
      return Unit.INSTANCE;
   }
}
