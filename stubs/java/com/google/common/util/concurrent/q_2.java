// Stands for com.google.common.util.concurrent.AbstractFuture.
package com.google.common.util.concurrent;

public abstract class q_2<V> extends AbstractFuture<V> {

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
