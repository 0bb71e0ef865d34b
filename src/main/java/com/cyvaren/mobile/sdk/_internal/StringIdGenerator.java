package com.cyvaren.mobile.sdk._internal;

/**
 * An IdGenerator whose ids are strings (UuidGenerator).
 */
public interface StringIdGenerator extends IdGenerator {
}
