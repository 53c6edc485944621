package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Works on list fields reached by raw offset: it freezes them, or appends one holder's list onto
 * another's.
 */
public final class ListMerger extends Schema {
    public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutable(long offset, Object holder) {
        List list = (List) UnsafeUtil.getObject(offset, holder);
        List unmodifiableView;
        // A ProtoList supplies its own unmodifiable view, and that view is stored instead of a
        // wrapper.
        if (list instanceof ProtoList) {
            unmodifiableView = ((ProtoList) list).unmodifiableView();
            UnsafeUtil.putObject(holder, offset, unmodifiableView);
            return;
        }
        Class cls = list.getClass();
        // Already a Collections unmodifiable list, so it is left as is rather than wrapped twice.
        if (unmodifiableListClass.isAssignableFrom(cls)) {
            return;
        }
        // Lists that can freeze themselves are frozen in place; a list already frozen is left
        // untouched.
        if ((list instanceof Marker) && (list instanceof MutableList)) {
            MutableList mutableList = (MutableList) list;
            if (mutableList.isMutable()) {
                mutableList.makeImmutable();
                return;
            }
            return;
        }
        // Any other list is wrapped, so writes through the field are rejected.
        unmodifiableView = Collections.unmodifiableList(list);
        UnsafeUtil.putObject(holder, offset, unmodifiableView);
    }

    @Override
    public final void mergeList(Object holder, long offset, Object mergingHolder) {
        List list = (List) UnsafeUtil.getObject(offset, mergingHolder);
        int size = list.size();
        List list2 = (List) UnsafeUtil.getObject(offset, holder);
        // A non-empty target that cannot be written to is replaced by a writable copy with room
        // for both lists before the append.
        if (!list2.isEmpty()) {
            Class cls = list2.getClass();
            if (unmodifiableListClass.isAssignableFrom(cls)) {
                ArrayList arrayList = new ArrayList(list2.size() + size);
                arrayList.addAll(list2);
                list2 = arrayList;
                UnsafeUtil.putObject(holder, offset, list2);
            } else if (list2 instanceof ProtoCollection) {
                ProtoArrayList protoArrayList = new ProtoArrayList(list2.size() + size);
                protoArrayList.addAll(protoArrayList.size(), (ProtoCollection) list2);
                list2 = protoArrayList;
                UnsafeUtil.putObject(holder, offset, list2);
            } else if ((list2 instanceof Marker) && (list2 instanceof MutableList)) {
                MutableList mutableList = (MutableList) list2;
                if (!mutableList.isMutable()) {
                    list2 = mutableList.mutableCopyWithCapacity(list2.size() + size);
                    UnsafeUtil.putObject(holder, offset, list2);
                }
            }
        } else {
            if (list2 instanceof ProtoList) {
                list2 = new ProtoArrayList(size);
            } else if ((list2 instanceof Marker) && (list2 instanceof MutableList)) {
                list2 = ((MutableList) list2).mutableCopyWithCapacity(size);
            } else {
                list2 = new ArrayList(size);
            }
            UnsafeUtil.putObject(holder, offset, list2);
        }
        int size2 = list2.size();
        size = list.size();
        // Elements are only appended when both lists are non-empty; an empty source leaves the
        // target as it is.
        if (size2 > 0 && size > 0) {
            list2.addAll(list);
        }
        // When the target is empty, the field ends up holding the source list object itself,
        // shared with mergingHolder, not a copy.
        if (size2 > 0) {
            list = list2;
        }
        UnsafeUtil.putObject(holder, offset, list);
    }
}
