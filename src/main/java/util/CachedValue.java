package util;

/** A value made once, on first use, from the arguments of that first call, then kept. */
public abstract class CachedValue<T> {

    private volatile boolean made;

    private T value;

    protected abstract T create(Object[] args);

    public T get(Object... args) {
        if (!made) {
            synchronized (this) {
                if (!made) {
                    value = create(args);
                    made = true;
                }
            }
        }
        return value;
    }
}
