// Stand-in for the AnyThink (TopOn) ad SDK so the app builds and runs without it;
// written from how the app calls it, not the vendor's code.
package com.anythink.core.api;

/** What the SDK tells about a shown ad; the app reads nothing from it. */
public class ATAdInfo {
}
