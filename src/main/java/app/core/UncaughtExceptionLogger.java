/*
 * Logs each uncaught exception of a thread at error level, using the stored thread name as the
 * message, through the owner's ComponentContext.
 */
package app.core;

import java.util.Objects;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler
{
	public final String threadName;
	public final DataStore owner;


	public UncaughtExceptionLogger(DataStore owner, String threadName)
	{
		Objects.requireNonNull(owner);
		this.owner = owner;
		this.threadName = threadName;
	}


	/**
	 * Synchronized, so concurrent failures log one at a time. Nothing is rethrown after logging.
	 */
	@Override
	public final synchronized void uncaughtException(Thread thread, Throwable throwable)
	{
		ComponentContext componentContext = this.owner.context;
		ComponentContext.requireLogger(componentContext.logger);
		componentContext.logger.error.logValue(throwable, this.threadName);
	}
}
