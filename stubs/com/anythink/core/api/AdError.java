// Stand-in for the AnyThink (TopOn) ad SDK so the app builds and runs without it;
// written from how the app calls it, not the vendor's code.
package com.anythink.core.api;

public class AdError {
    public final String code;
    public final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
