// Stand-in for the Tapjoy offer-wall SDK so the app builds and runs without it;
// written from how the app calls it, not Tapjoy's code.
package com.tapjoy;

/** A purchase or reward asked for by placement content; the stand-in's content asks for none. */
public interface TJActionRequest {
}
