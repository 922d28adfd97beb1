/*
 * Stand-in for the HR base platform's service result: success with data, or failure with a message.
 */
package kd.hr.hbp.common.mservice;

public class HRMServiceResult {
    private boolean success;
    private Object data;
    private String message;

    public static HRMServiceResult success(Object data) {
        HRMServiceResult result = new HRMServiceResult();
        result.success = true;
        result.data = data;
        return result;
    }

    public static HRMServiceResult fail(String message) {
        HRMServiceResult result = new HRMServiceResult();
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
