// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a loading-stage event whose enqueued work runs after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
	private final List<Runnable> work = new ArrayList<>();
	private final List<CompletableFuture<Void>> futures = new ArrayList<>();

	/** Queues work for the main thread; it runs when the stage ends (runEnqueuedWork). */
	public CompletableFuture<Void> enqueueWork(Runnable work) {
		CompletableFuture<Void> f = new CompletableFuture<>();
		this.work.add(work);
		this.futures.add(f);
		return f;
	}

	/** Host: runs the queued work in order, after the event was posted. */
	public void runEnqueuedWork() {
		for (int i = 0; i < this.work.size(); i++) {
			try {
				this.work.get(i).run();
				this.futures.get(i).complete(null);
			} catch (RuntimeException e) {
				this.futures.get(i).completeExceptionally(e);
				throw e;
			}
		}
		this.work.clear();
		this.futures.clear();
	}
}
