// Stand-in of the host (Minecraft 1.20.4 / Forge 49): HolderSet, a set of holders (e.g. the biomes a modifier applies to).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	// contains: by holder, or by the same key or value
	boolean m_203333_(Holder<T> holder);

	// direct: a set of the given holders
	static <T> HolderSet<T> m_205800_(List<? extends Holder<T>> holders) {
		return new Direct<>(List.copyOf(holders));
	}

	/** A set listing its holders. */
	record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
		// contains
		@Override
		public boolean m_203333_(Holder<T> holder) {
			for (Holder<T> h : contents) {
				if (h.equals(holder))
					return true;
				if (h.m_203543_().isPresent() && h.m_203543_().equals(holder.m_203543_()))
					return true;
				if (h.m_203334_() == holder.m_203334_())
					return true;
			}
			return false;
		}

		@Override
		public Iterator<Holder<T>> iterator() {
			return contents.iterator();
		}
	}
}
