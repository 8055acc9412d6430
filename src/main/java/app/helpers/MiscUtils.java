/*
 * Groups static helpers: getting or creating the coroutine scope tied to a lifecycle, building US
 * date-time formats, small list factories, resuming a continuation with a task's outcome, C-style
 * escaping of byte strings, and null-tolerant string equality. It also implements three callback
 * interfaces whose methods hand values on to other components. The class has no instance fields.
 * The scope helper's only shared state is the lifecycle's atomic slot, and compare-and-set on that
 * slot makes concurrent callers agree on one scope.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;

import ef.g0_2;
import ef.h0_2;
import ef.l1_2;

import app.keychain.fa_2;
import app.keychain.o6_2;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import jf.k_2;
import jf.q_2;
import jf.s_2;

import kotlin.Unit;

import l4.r1_2;

import util.collections.EmptyList;

import app.coroutines.context.Continuation;
import app.coroutines.context.CoroutineContext;
import app.coroutines.context.EmptyCoroutineContext;


public class MiscUtils implements zd.a_2, l4.p1_2, p4.h_2 {

    public static final q_2 noDecision = new q_2("NO_DECISION");
    /**
     * With no instance fields, these two instances differ only by identity.
     */
    public static final MiscUtils defaultInstance = new MiscUtils();
    public static final MiscUtils fallbackInstance = new MiscUtils();

    //  Returns the scope stored on the owner's lifecycle, or creates, stores and registers a new one.
    public static final LifecycleCoroutineScopeImpl lifecycleScopeOf(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "<this>");
        Lifecycle lifecycle = owner.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl;
        int stored;
        do {
            lifecycleCoroutineScopeImpl = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
            // A scope already stored on the lifecycle is returned at once; nothing is created or
            // launched.
            if (lifecycleCoroutineScopeImpl != null) {
                return lifecycleCoroutineScopeImpl;
            }
            stored = 1;
            CoroutineContext context = new l1_2(null);
            kf.c_2 defaultScheduler = h0_2.a;
            oe.a_2 mainContext = k_2.a.X();
            Intrinsics.checkNotNullParameter(mainContext, "context");
            // The new scope's context starts as l1_2(null). It is passed with oe.g_2.R to
            // mainContext.t unless the main context is EmptyCoroutineContext.
            if (mainContext != EmptyCoroutineContext.INSTANCE) {
                context = mainContext.t(context, oe.g_2.R);
            }
            lifecycleCoroutineScopeImpl = new LifecycleCoroutineScopeImpl(lifecycle, context);
            AtomicReference<Object> atomicReference = lifecycle.a_5;
            // Only a compare-and-set from null stores the scope. If it fails because another
            // thread stored one first, stored drops to 0 and the outer loop runs again to return
            // that winner, abandoning the new scope. A failure while the slot still reads null
            // just retries.
            while (!atomicReference.compareAndSet(null, lifecycleCoroutineScopeImpl)) {
                if (atomicReference.get() != null) {
                    stored = 0;
                    break;
                }
            }
        } while (stored == 0);
        kf.c_2 defaultScheduler = h0_2.a;
        // Reached only by the thread whose scope was stored, so the l_2 block is launched once per
        // stored scope.
        CoroutineLauncher.launch(lifecycleCoroutineScopeImpl, k_2.a.X(), new l_2(lifecycleCoroutineScopeImpl, null), 2);
        return lifecycleCoroutineScopeImpl;
    }

    //  Builds a US-locale date and time format from the two style numbers (0 = full ... 3 = short).
    public static SimpleDateFormat usDateTimeFormat(int dateStyle, int timeStyle) {
        // Example: dateStyle 1 and timeStyle 3 give "MMMM d, yyyy h:mm a". Time styles 0 and 1
        // share the pattern with zone, and any style outside 0-3 throws IllegalArgumentException.
        // A new format object is built on each call.
        StringBuilder builder = new StringBuilder();
        String datePattern;
        switch (dateStyle) {
            case 0:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                datePattern = "MMMM d, yyyy";
                break;
            case 2:
                datePattern = "MMM d, yyyy";
                break;
            case 3:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        builder.append(datePattern).append(" ");
        String timePattern;
        switch (timeStyle) {
            case 0:
            case 1:
                timePattern = "h:mm:ss a z";
                break;
            case 2:
                timePattern = "h:mm:ss a";
                break;
            case 3:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        return new SimpleDateFormat(builder.append(timePattern).toString(), Locale.US);
    }

    @Override
    public Object a() {
        List defaultFlags = r1_2.a;
        // The value from f is narrowed to int before boxing, so the caller receives an Integer.
        return (int) fa_2.R.a().f();
    }

    @Override
    public p4.i_2 b(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        int rpcState = o3.c_2.h;
        // A bundle holding the "google.messenger" key is replaced by null, as is a null bundle.
        // Any other bundle is passed to p4.l_2.d unchanged.
        return p4.l_2.d(bundle != null && bundle.containsKey("google.messenger") ? null : bundle);
    }

    public static final int lastIndexOf(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static boolean hasSource(MotionEvent motionEvent, int source) {
        // True only when every bit of source is set in the event's source. Example: source 0x1002
        // needs both 0x1000 and 0x0002 present, and source 0 always matches.
        return (motionEvent.getSource() & source) == source;
    }

    public static final List singletonList2(Object obj) {
        // Collections.singletonList gives an immutable one-element list, which may hold null.
        List list = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    public static final List listOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // No elements gives the shared EmptyList.INSTANCE rather than a new list; otherwise the
        // array is handed to le.f_2.V.
        return elements.length > 0 ? le.f_2.V(elements) : EmptyList.INSTANCE;
    }

    public static final List optimizeReadOnlyList(List list) {
        // An empty list gives the shared empty list, and one element gives a new singleton. Two or
        // more elements return the same list object, so later changes to it show through.
        int size = list.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        if (size == 1) {
            return singletonList2(list.get(0));
        }
        return list;
    }

    public static final void resumeWithResult(g0_2 task, Continuation continuation, boolean undispatched) {
        // The task's state is read once. If d reports an exception, the result is a failure
        // wrapper from createFailure; otherwise it is the value from e.
        Object state = task.g();
        Throwable exception = task.d(state);
        Object result = exception != null ? LocationModule.createFailure(exception) : task.e(state);
        if (undispatched) {
            // The undispatched path requires continuation to be a jf.d_2 and calls dispatched.U.k
            // directly on the current thread. s_2.b updates the context first, and the finally
            // block hands oldValue to s_2.a even if resuming throws.
            jf.d_2 dispatched = (jf.d_2) continuation;
            Continuation delegate = dispatched.U;
            Object countOrElement = dispatched.W;
            CoroutineContext context = delegate.b();
            Object oldValue = s_2.b(context, countOrElement);
            ef.p1_2 undispatchedCompletion;
            if (oldValue != s_2.a_5) {
                undispatchedCompletion = Preconditions.updateUndispatchedCompletion(delegate, context);
            } else {
                undispatchedCompletion = null;
            }
            try {
                dispatched.U.k(result);
                Unit unit = Unit.INSTANCE;
            } finally {
                if (undispatchedCompletion != null) {
                    throw null;
                }
                s_2.a(context, oldValue);
            }
        } else {
            // Otherwise resumption is left entirely to the continuation's own k.
            continuation.k(result);
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    //  Escapes the bytes C-style; other non-printable bytes become three octal digits.
    public static String escapeBytes(o6_2 bytes) {
        // The builder starts at the input length, which is the final size when no byte needs
        // escaping.
        StringBuilder sb = new StringBuilder(bytes.h());
        for (int i = 0; i < bytes.h(); i++) {
            int byteValue = bytes.d(i);
            if (byteValue != 34) {
                if (byteValue != 39) {
                    if (byteValue != 92) {
                        switch (byteValue) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // A byte outside 32-126 becomes three octal digits. Example: 200
                                // gives \310, from digits 3, 1 and 0. The masks make a
                                // sign-extended byte such as -56 give the same digits.
                                if (byteValue < 32 || byteValue > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((byteValue >>> 6) & 3) + 48));
                                    sb.append((char) (((byteValue >>> 3) & 7) + 48));
                                    byteValue = (byteValue & 7) + 48;
                                }
                                sb.append((char) byteValue);
                                break;
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    public static boolean equalsNullable(String str, Object obj) {
        // Identical references, both-null included, are equal, while a null str against a non-null
        // obj is not. Otherwise String.equals decides, so a non-String obj gives false. Example:
        // (null, null) is true and ("a", null) is false.
        boolean result = false;
        if (str != obj) {
            if (str == null) {
                return result;
            }
            if (!str.equals(obj)) {
                return false;
            }
        }
        return true;
    }
}
