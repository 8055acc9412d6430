/*
 * Wraps an InputConnection so that content committed by the input method is first offered to a
 * ContentCommitHandler. The call reaches the wrapped connection only when the handler returns
 * false.
 */
package input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener handler;

    public ContentInputConnection(InputConnection ic, ContentCommitHandler handler) {
        // With mutable set to false, the wrapped connection cannot be replaced later.
        super(ic, false);
        this.handler = handler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentCommitHandler handler = (ContentCommitHandler) this.handler;
        InputContentInfoCompat inputContentInfoCompat = inputContentInfo == null
                || Build.VERSION.SDK_INT < 25 ? null : InputContentInfoCompat.wrap(inputContentInfo);
        // On true the call ends here. On false the original framework object, not the compat
        // wrapper, goes to the wrapped connection.
        if (handler.onCommitContent(inputContentInfoCompat, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
