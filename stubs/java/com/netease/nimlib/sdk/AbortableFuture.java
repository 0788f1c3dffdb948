// Stand-in for the NetEase IM SDK's AbortableFuture (com.netease.nimlib.sdk): a pending request
// of the in-memory IM stand-in that can still be called off.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    /** Calls the request off; its callback is then never run. False if it already answered. */
    boolean abort();
}
