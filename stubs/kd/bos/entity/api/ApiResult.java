/*
 * Stand-in for the platform's web-API result: success with data, or failure with a message.
 */
package kd.bos.entity.api;

public class ApiResult {
    private boolean success;
    private Object data;
    private String message;

    public static ApiResult success(Object data) {
        ApiResult result = new ApiResult();
        result.success = true;
        result.data = data;
        return result;
    }

    public static ApiResult fail(String message) {
        ApiResult result = new ApiResult();
        result.message = message;
        return result;
    }

    public boolean getSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
