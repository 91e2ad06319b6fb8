// Stand-in for React Native (com.facebook.react.bridge.PromiseImpl): here the JavaScript side of a
// call is the run itself, so the promise keeps what it was resolved or rejected with for the run
// to read. Like a JavaScript promise it settles once; later resolve/reject calls are ignored. The
// real React Native runtime is not served and its JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {

    private boolean resolved;
    private boolean rejected;
    private Object value;
    private String rejectCode;

    @Override
    public void resolve(Object value) {
        if (isSettled()) {
            return;
        }
        resolved = true;
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        if (isSettled()) {
            return;
        }
        rejected = true;
        rejectCode = code;
    }

    public boolean isSettled() {
        return resolved || rejected;
    }

    public boolean isRejected() {
        return rejected;
    }

    /**
     * What the promise was resolved with (null when it was not resolved).
     */
    public Object getValue() {
        return value;
    }

    public String getRejectCode() {
        return rejectCode;
    }
}
