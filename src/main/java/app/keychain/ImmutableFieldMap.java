/*
 * Sorted field map whose makeImmutable first wraps each repeated field's list value in an
 * unmodifiable view. It does this for both array-backed and overflow entries, then freezes the map
 * itself through the superclass.
 */
package app.keychain;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImmutableFieldMap extends SmallSortedMap {

    @Override
    public final void makeImmutable() {
        // Skipped when already immutable, since the lists were wrapped on the earlier call.
        if (!this.isImmutable) {
            for (int i = 0; i < getNumArrayEntries(); i++) {
                Map.Entry entry = (Map.Entry) entryList.get(i);
                if (((FieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }

            for (Map.Entry entry : overflowEntries.isEmpty() ? EmptyEntries.EMPTY_SET : overflowEntries.entrySet()) {
                if (((FieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        // Runs after the wrapping, so the entries can still be changed through setValue before the
        // map is frozen.
        super.makeImmutable();
    }

    public ImmutableFieldMap(int i) {
        super(i);
    }

}
