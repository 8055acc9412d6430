/*
 * Fold step used by AbstractElement.plus. It takes the accumulated context and one incoming
 * element, removes any element with the same key, and adds the new element. If a
 * ContinuationInterceptor is present, it is pulled out and made the first argument of the outer
 * CombinedContext.
 */
package app.coroutines.context;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;


public final class FoldPlusFunction extends Lambda implements Function2 {
    public static final FoldPlusFunction INSTANCE = new FoldPlusFunction();

    public FoldPlusFunction() {
        super(2);
    }

    @Override
    public final Object invoke(Object context, Object element) {
        CoroutineContext ctx = (CoroutineContext
                ) context;
        CoroutineContext.Element ele = (CoroutineContext.Element) element;
        Intrinsics.checkNotNullParameter(ctx, "acc");
        Intrinsics.checkNotNullParameter(ele, "element");
        CoroutineContext expanded =  ctx.minusKey(ele.getKey()); // 从 ctx 中删除 ele
        // When the removal leaves nothing, the element alone is the result. For example, an
        // accumulator holding only a same-keyed element is simply replaced.
        if (expanded == EmptyCoroutineContext.INSTANCE) return ele;
        int marker = ContinuationInterceptor.MARKER;
        ContinuationInterceptor interceptor = (ContinuationInterceptor) expanded.get(ContinuationInterceptor.InterceptorKey.INSTANCE);
        if (interceptor == null)
            return new CombinedContext(ele, expanded);
        // the interceptor is placed first, ahead of the remaining elements
        CoroutineContext left = expanded.minusKey(ContinuationInterceptor.InterceptorKey.INSTANCE);
        // If only the interceptor remains, the pair is the interceptor then ele; otherwise the
        // interceptor wraps ele combined with the rest.
        if (left == EmptyCoroutineContext.INSTANCE)
            return new CombinedContext(interceptor, ele);
        else
            return new CombinedContext(interceptor,
                    new CombinedContext(ele, left));
    }
}
