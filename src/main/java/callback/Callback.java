package callback;

/** Hands a result back to the caller. */
public interface Callback<T>
{
    void back(T t);
}
