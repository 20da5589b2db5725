// Stand-in of the host (brigadier, used by Minecraft 1.20.4): the kind of a command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
