/*
 * Singly linked list of PtlListener nodes that is itself a PtlListener, forwarding each callback
 * to every node's listener from the head onward. create returns an empty head. addListener fills
 * the head first, then walks to the tail and appends a node, unless the same instance is already
 * in the chain. Listeners cannot be removed.
 */
package com.pririfen.ptr.ptl;

/**
 * Linked chain of listeners; every callback is forwarded to each listener in the chain.
 */
class ListenerChain implements PtlListener {

    /**
     * Following node, or null at the tail.
     */
    private ListenerChain next;
    /**
     * Null only in an empty head; appended nodes always get a listener.
     */
    private PtlListener listener;

    private ListenerChain() {}

    /**
     * Works from the head passed in; a null chain or listener is ignored. The loop checks every
     * node, the tail included, before appending, so adding an instance already present does
     * nothing.
     */
    public static void addListener(ListenerChain chain, PtlListener listener) {
        if (listener == null || chain == null) {
            return;
        }
        if (chain.listener != null) {
            while (!chain.containsListener(listener)) {
                if (chain.next == null) {
                    ListenerChain link = new ListenerChain();
                    link.listener = listener;
                    chain.next = link;
                    return;
                } else {
                    chain = chain.next;
                }
            }
        } else {
            chain.listener = listener;
        }
    }

    private boolean containsListener(PtlListener listener) {
        // Compares by identity, so two equal but distinct listeners are both kept.
        return this.listener != null && this.listener == listener;
    }

    public static ListenerChain create() {
        return new ListenerChain();
    }

    private PtlListener getListener() {
        return listener;
    }

    @Override
    public void onStart(PtlFrameLayout layout) {
        ListenerChain chain = this;
        do {
            PtlListener listener = chain.getListener();
            if (listener != null) {
                listener.onStart(layout);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onMove(PtlFrameLayout layout, boolean direct, byte state, PtlStatus status) {
        ListenerChain chain = this;
        do {
            PtlListener listener = chain.getListener();
            if (listener != null) {
                listener.onMove(layout, direct, state, status);
            }
            chain = chain.next;
        } while (chain != null);
    }


    /**
     * Looks only at the head, which addListener fills before it appends anything, so a null head
     * means the chain is empty.
     */
    public boolean hasListener() {
        return this.listener != null;
    }

    @Override
    public void onEnd(PtlFrameLayout layout) {
        ListenerChain chain = this;
        // Other callbacks walk an empty chain harmlessly; this guard only skips that walk.
        if (hasListener()) {
            do {
                PtlListener listener = chain.getListener();
                if (listener != null) {
                    listener.onEnd(layout);
                }
                chain = chain.next;
            } while (chain != null);
        }
    }

    @Override
    public void onRelease(PtlFrameLayout layout) {
        ListenerChain chain = this;
        do {
            PtlListener listener = chain.getListener();
            if (listener != null) {
                listener.onRelease(layout);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onReset(PtlFrameLayout frame) {
        ListenerChain chain = this;
        do {
            PtlListener listener = chain.getListener();
            if (listener != null) {
                listener.onReset(frame);
            }
            chain = chain.next;
        } while (chain != null);
    }
}
