// Host stand-in (DataFixerUpper), see README: plain, with only the members that are called.
package com.mojang.serialization;

/** Names JSON as the format that codecs read and write here. */
public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
}
