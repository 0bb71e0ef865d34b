// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

/**
 * A part of the SDK's object graph that PrimaryFactory makes; nothing else in the SDK names it, so it has no member.
 */
public class PrimaryComponent {
}
