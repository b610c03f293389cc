// Host stand-in (authlib), see README: plain, with only the members that are called.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
    public String getName() {
        return name;
    }
}
