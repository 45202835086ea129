package com.solsavio.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SolsaVioThreadManager {

    /**
     * Runs the SDK's work off the main thread: requests, payers, resource lookups.
     */
    public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
