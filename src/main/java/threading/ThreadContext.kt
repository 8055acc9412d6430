/*
 * Installs and later restores the thread context elements of a coroutine context.
 * updateThreadContextState counts the elements, applies them and returns a state that must be
 * passed back to updateThreadContext to undo them. No elements give the NO_THREAD_ELEMENTS marker,
 * one element gives that element's own previous state, and several give a ThreadState holding each
 * element with its previous state.
 */
package threading

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    if(oldState === NO_THREAD_ELEMENTS) return
    if(oldState is ThreadState) {
        // restore the elements in reverse order
        var i = oldState.holders.size - 1
        // Restoring last-installed first undoes the elements in the opposite order from
        // setupState.
        while(i >= 0) {
            oldState.holders[i]!!.restoreThreadContext(context, oldState.elements[i])
            i--
        }
        return
    }
    // slow-path - use fold
    val element = context.fold(null as ThreadContextElement<*>?) { acc, element ->
        if(acc != null) acc else element as? ThreadContextElement<*>
    } as ThreadContextElement<Any?>
    // Reached when exactly one element was installed; the fold finds that same first element.
    element.restoreThreadContext(context, oldState)
}

fun updateThreadContextState(context: CoroutineContext, state: Any?): Any? {
    var state: Any? = state
    val zero = 0
    // Example: one element folds 0 to that element; two fold 0 to the element and then to 2,
    // giving a ThreadState of size 2.
    if(state == null) state = context.fold(zero as Any, countAll)!!
    if(state === zero) return NO_THREAD_ELEMENTS
    if(state is Int) return context.fold(ThreadState(context, state), setupState)
    return (state as ThreadContextElement<*>).updateThreadContext(context)
}

// counts the thread context elements; a single element is passed on as is
private val countAll = {
        result: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // A non-Int result means one element was already seen, so the count becomes 2.
        val count = result as? Int ?: 1
        if (count == 0) element else count + 1
    } else {
        result
    }
}

// updates each thread context element and stores its previous state
private val setupState = {
        state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val index = state.index
        state.elements[index] = element.updateThreadContext(state.context)
        state.index = index + 1
        state.holders[index] = element as ThreadContextElement<Any?>
    }

    state
}
