package app.keychain;

import java.util.List;

public final class ListFieldMerger extends ListFieldSchema {

    @Override
    public final void clearList(long j, Object obj) {
        ((ProtoList) UnsafeAccess.getObject(j, obj)).makeImmutable();
    }

    @Override
    public final void mergeList(long j, Object obj, Object obj2) {
        ProtoList mine = (ProtoList) UnsafeAccess.getObject(j, obj);
        List other = (ProtoList) UnsafeAccess.getObject(j, obj2);
        int size2 = mine.size();
        int size3 = other.size();
        if (size2 > 0 && size3 > 0) {
            if (!mine.isModifiable()) {
                mine = mine.mutableCopyWithCapacity(size3 + size2);
            }
            mine.addAll(other);
        }
        if (size2 > 0) {
            other = mine;
        }
        UnsafeAccess.putObject(j, obj, other);
    }
}
