// Stand-in of the host (DataFixerUpper, used by Minecraft 1.20.4): the result of encoding or decoding: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DataResult<R> {
	private final R value;
	private final String error;

	private DataResult(R value, String error) {
		this.value = value;
		this.error = error;
	}

	public static <R> DataResult<R> success(R value) {
		return new DataResult<>(value, null);
	}

	public static <R> DataResult<R> error(String message) {
		return new DataResult<>(null, message);
	}

	public Optional<R> result() {
		return this.error == null ? Optional.ofNullable(this.value) : Optional.empty();
	}

	/** The error message, when this failed. */
	public Optional<String> error() {
		return Optional.ofNullable(this.error);
	}

	public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
		return this.error == null ? success(f.apply(this.value)) : error(this.error);
	}

	public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) {
		return this.error == null ? f.apply(this.value) : error(this.error);
	}

	/** The value; on an error, tells onError and throws. */
	public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
		if (this.error == null)
			return this.value;
		onError.accept(this.error);
		throw new RuntimeException(this.error);
	}

	@Override
	public String toString() {
		return this.error == null ? "DataResult.Success[" + this.value + "]" : "DataResult.Error['" + this.error + "']";
	}
}
