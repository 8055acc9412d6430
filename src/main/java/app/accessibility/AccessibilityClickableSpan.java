/*
 * Wraps a span id, a host and an action so that clicking the span asks the host's node to perform
 * that action, passing the span id in a Bundle under a fixed key.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;

/** 当给定的 {@link ClickableSpan} 被激活时，这是一个将调用宿主节点执行操作的 {@link ClickableSpan} 实现。 */
public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;

    public final NodeHost host;

    public final int action;

    public AccessibilityClickableSpan(int spanId, NodeHost host, int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(final android.view.View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.node.performAction(action, arguments);
    }
}
