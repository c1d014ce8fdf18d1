package lorritia.bean;

/**
 * The app backend's reply envelope: whether the call succeeded, a message and the data.
 */
public class BaseBean<T> {
    public boolean success;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
