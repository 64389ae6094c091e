// Stand-in for Forge's LazyOptional: a value made on first use, which can be invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class LazyOptional<T> {
	private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
	private Supplier<? extends T> supplier;
	private T value;

	private LazyOptional(Supplier<? extends T> supplier) {
		this.supplier = supplier;
	}

	public static <T> LazyOptional<T> of(Supplier<T> supplier) {
		return new LazyOptional<>(supplier);
	}

	public static <T> LazyOptional<T> empty() {
		return EMPTY.cast();
	}

	@SuppressWarnings("unchecked")
	public <X> LazyOptional<X> cast() {
		return (LazyOptional<X>) this;
	}

	public Optional<T> resolve() {
		// A null from the supplier is not stored, so the supplier runs again on the next call;
		// Forge throws instead.
		if (value == null && supplier != null)
			value = supplier.get();
		return Optional.ofNullable(value);
	}

	public void ifPresent(Consumer<? super T> consumer) {
		resolve().ifPresent(consumer);
	}

	public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
		Optional<T> v = resolve();
		return v.isPresent() ? LazyOptional.of(() -> mapper.apply(v.get())) : empty();
	}

	public Optional<T> filter(Predicate<? super T> predicate) {
		return resolve().filter(predicate);
	}

	public T orElse(T other) {
		return resolve().orElse(other);
	}

	public T orElseGet(Supplier<? extends T> other) {
		return resolve().orElseGet(other);
	}

	public void invalidate() {
		supplier = null;
		value = null;
	}
}
