/*
 * Serializable response envelope holding a numeric status code, a message and a typed payload.
 */
package sg.weltatra.vds.net.base;

import java.io.Serializable;

public class BaseResponseData<T> implements Serializable {

    public int code;
    public String message;

    public T data;

}
