// Stand-in for the Tapjoy offer-wall SDK so the app builds and runs without it;
// written from how the app calls it, not Tapjoy's code.
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
