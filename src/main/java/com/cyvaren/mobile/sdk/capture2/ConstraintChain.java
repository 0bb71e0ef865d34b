package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.constraint.IConstraintChain;
import com.cyvaren.mobile.sdk._internal.dagger.Scope;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;

import java.util.LinkedList;

/**
 * Maintains a configurable chain of {@link ICaptureConstraint}s. Each constraint expresses a condition that
 * must be met prior to attempting to capture an image. The chain can be used to check if all constraints
 * are met.
 */
@Scope
public class ConstraintChain implements IConstraintChain {

    private final LinkedList<ICaptureConstraint> constraints = new LinkedList<ICaptureConstraint>();

    /**
     * Adds an {@link ICaptureConstraint} to the chain of constraints. The constraint will be added to the end of the chain.
     *
     * @param constraint {@link ICaptureConstraint} object to add
     */
    @java.lang.Override
    public void add(ICaptureConstraint constraint) {
        synchronized (this) {
            // Size is read before any removal, so re-adding a constraint already in the chain
            // moves it to the end. For example, add(A) on [A,B,C] removes A and inserts it at
            // index 2, giving [B,C,A].
            add(constraints.size(), constraint);
        }
    }

    /**
     * Adds an {@link ICaptureConstraint} to the chain at the specified position.
     *
     * @param position   zero based position, where to insert the {@link ICaptureConstraint}
     * @param constraint {@link ICaptureConstraint} object to add
     */
    @java.lang.Override
    public void add(int position, ICaptureConstraint constraint) {
        // A constraint is kept at most once: an existing entry is removed before insertion, and
        // the index is then lowered by one when that entry sat before the position.
        final int old = constraints.indexOf(constraint);
        if (old >= 0)
            constraints.remove(old);
        final int idx = old >= 0 && old < position ? position - 1 : position;
        constraints.add(idx, constraint);
        relink();
    }

    /**
     * Update links between nodes.
     */
    private void relink() {
        // Drains the list and sets each node's next link to its follower. The follower's link is
        // cleared at once and overwritten on the next pass unless it is last, so the tail never
        // keeps a stale link.
        LinkedList<ICaptureConstraint> linked = new LinkedList<ICaptureConstraint>();
        ICaptureConstraint next;
        for (ICaptureConstraint link = constraints.pollFirst(); link != null; link = next) {
            linked.add(link);
            next = constraints.pollFirst();
            link.setNext(next);
            if (next != null)
                next.setNext(null);
        }
        // The list keeps its original order after relinking.
        constraints.clear();
        constraints.addAll(linked);
    }

    /**
     * Entry point for checking constraints.
     *
     * @param state The {@link PreviewImageReadyBusEvent} that potentially meets the constraints.
     * @return {@code true} if state meets contraints in the chain, {@code false} otherwise.
     */
    @java.lang.Override
    public boolean checkConstraints(PreviewImageReadyBusEvent state) {
        // An empty chain is never met. The head's isMet reaches the rest of the chain through the
        // setNext links.
        ICaptureConstraint head = constraints.peekFirst();
        return head != null && head.isMet(state);
    }

    /**
     * Removes the specified {@link ICaptureConstraint} from the chain.
     *
     * @param constraint object to be removed
     * @return {@code true} if constraint removed, {@code false} otherwise.
     */
    @java.lang.Override
    public boolean remove(ICaptureConstraint constraint) {
        try {
            // The chain is relinked in finally even when the constraint was not present.
            return constraints.remove(constraint);
        } finally {
            relink();
        }
    }

    /**
     * Remove the {@link ICaptureConstraint} at the specified position in the chain.
     *
     * @param position of the {@link ICaptureConstraint}
     * @return reference the the {@link ICaptureConstraint} that was removed, or {@code null}
     * if nothing was removed
     */
    @java.lang.Override
    public ICaptureConstraint remove(int position) {
        try {
            // A position at or past the end returns null, and a negative one throws from
            // LinkedList. Relink still runs in both cases.
            if (position >= constraints.size())
                return null;
            return constraints.remove(position);
        } finally {
            relink();
        }
    }
}
