package com.normevik.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared thread pool that runs every scene request.
 */
public class ThreadPoolUtils {
	/**
	 * Starts a thread for each request that runs at the same time and reuses idle threads.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void execute(Runnable r) {
		pool.execute(r);
	}
}
