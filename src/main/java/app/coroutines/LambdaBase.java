/*
 * Continuation base for suspend lambdas that also reports its parameter count through
 * FunctionBase.
 */
package app.coroutines;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import app.coroutines.context.Continuation;

import ve.FunctionBase;
import ve.q_2;

public abstract class LambdaBase extends ContinuationBase implements FunctionBase<Object> {
    public final int arity;

    public LambdaBase(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String result;
        // Without a completion the text comes from q_2.a, whose result must be non-null. Once
        // bound to a completion, the inherited toString is used.
        if (this.completion == null) {
            Reflection.factory.getClass();
            result = q_2.a(this);
            Intrinsics.checkNotNullExpressionValue(result, "renderLambdaToString(this)");
        } else {
            result = super.toString();
        }

        return result;
    }
}
