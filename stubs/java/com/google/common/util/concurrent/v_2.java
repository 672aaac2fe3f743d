// Stands for com.google.common.util.concurrent.SettableFuture.
package com.google.common.util.concurrent;

public final class v_2<V> extends q_2<V> {
}
