// Stand-in of the host (Minecraft 1.20.4 / Forge 49): NumericTag, the common base of number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	private final Number data;
	private final String suffix;

	/** The value and the letter its text ends with ("b", "L", "d", or none for an int). */
	protected NumericTag(Number data, String suffix) {
		this.data = data;
		this.suffix = suffix;
	}

	// copy
	@Override
	public Tag m_6426_() {
		return this; // immutable
	}

	// getAsLong
	public long m_7046_() {
		return data.longValue();
	}

	// getAsInt
	public int m_7047_() {
		return data.intValue();
	}

	// getAsByte
	public byte m_7063_() {
		return (byte) m_7047_();
	}

	// getAsDouble
	public double m_7061_() {
		return data.doubleValue();
	}

	// getAsNumber
	public Number m_8103_() {
		return data;
	}

	@Override
	public String toString() {
		return data + suffix;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && m_8103_().equals(((NumericTag) o).m_8103_());
	}

	@Override
	public int hashCode() {
		return m_8103_().hashCode();
	}
}
