// Stands for com.google.common.util.concurrent.DirectExecutor.
package com.google.common.util.concurrent;

import java.util.concurrent.Executor;

public final class s_2 {
    public static final Executor INSTANCE = MoreExecutors.directExecutor();

    private s_2() {
    }
}
