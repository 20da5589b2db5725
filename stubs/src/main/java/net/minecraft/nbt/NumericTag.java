// Stand-in of the host (Minecraft 1.20.4 / Forge 49): NumericTag, the common base of number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	// getAsLong
	public abstract long m_7046_();

	// getAsInt
	public abstract int m_7047_();

	// getAsByte
	public byte m_7063_() {
		return (byte) m_7047_();
	}

	// getAsDouble
	public abstract double m_7061_();

	// getAsNumber
	public abstract Number m_8103_();

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && m_8103_().equals(((NumericTag) o).m_8103_());
	}

	@Override
	public int hashCode() {
		return m_8103_().hashCode();
	}
}
