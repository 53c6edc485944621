/*
 * Makes list fields immutable and merges list fields, reading and writing each field of a holder
 * object at a raw offset through UnsafeUtil. makeImmutable freezes or replaces the list according
 * to its kind. mergeList first makes sure the target field holds a list that can be appended to,
 * then appends the other holder's list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListMerger extends Schema {
    /**
     * The runtime class the JDK uses for an unmodifiable view of an empty list; lists of this
     * class or a subclass count as already frozen.
     */
    public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutable(long offset, Object holder) {
        List list = (List) UnsafeUtil.getObject(offset, holder);
        List unmodifiableView;
        if (list instanceof ProtoList) {
            unmodifiableView = ((ProtoList) list).unmodifiableView();
            UnsafeUtil.putObject(holder, offset, unmodifiableView);
            return;
        }
        if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            return;
        }
        // A MutableList that is also a Marker is frozen in place, so nothing new is stored; one
        // already frozen is left alone.
        if ((list instanceof Marker) && (list instanceof MutableList)) {
            MutableList mutableList = (MutableList) list;
            if (mutableList.isMutable()) {
                mutableList.makeImmutable();
                return;
            }
            return;
        }
        // Any other list is wrapped, so later writes through the stored field throw
        // UnsupportedOperationException.
        unmodifiableView = Collections.unmodifiableList(list);
        UnsafeUtil.putObject(holder, offset, unmodifiableView);
    }

    @Override
    public final void mergeList(Object holder, long offset, Object mergingHolder) {
        List list = (List) UnsafeUtil.getObject(offset, mergingHolder);
        int size = list.size();
        List target = (List) UnsafeUtil.getObject(offset, holder);
        if (!target.isEmpty()) {
            // A non-empty target that cannot take additions is copied into a new list sized for
            // both lists, and the copy replaces the field before appending.
            if (unmodifiableListClass.isAssignableFrom(target.getClass())) {
                ArrayList arrayList = new ArrayList(target.size() + size);
                arrayList.addAll(target);
                target = arrayList;
                UnsafeUtil.putObject(holder, offset, target);
            } else if (target instanceof ProtoCollection) {
                ProtoArrayList protoArrayList = new ProtoArrayList(target.size() + size);
                protoArrayList.addAll(protoArrayList.size(), (ProtoCollection) target);
                target = protoArrayList;
                UnsafeUtil.putObject(holder, offset, target);
            } else if ((target instanceof Marker) && (target instanceof MutableList)) {
                MutableList mutableList = (MutableList) target;
                if (!mutableList.isMutable()) {
                    target = mutableList.mutableCopyWithCapacity(target.size() + size);
                    UnsafeUtil.putObject(holder, offset, target);
                }
            }
        } else {
            // An empty target is replaced by a fresh list of the same kind, which stays empty, so
            // the result below is the other list itself.
            if (target instanceof ProtoList) {
                target = new ProtoArrayList(size);
            } else if ((target instanceof Marker) && (target instanceof MutableList)) {
                target = ((MutableList) target).mutableCopyWithCapacity(size);
            } else {
                target = new ArrayList(size);
            }
            UnsafeUtil.putObject(holder, offset, target);
        }
        int targetSize = target.size();
        size = list.size();
        if (targetSize > 0 && size > 0) {
            target.addAll(list);
        }
        // A non-empty target keeps the grown list; an empty one takes the same list object as
        // mergingHolder's field, e.g. merging [a, b] into [] leaves both holders sharing one list.
        if (targetSize > 0) {
            list = target;
        }
        UnsafeUtil.putObject(holder, offset, list);
    }
}
