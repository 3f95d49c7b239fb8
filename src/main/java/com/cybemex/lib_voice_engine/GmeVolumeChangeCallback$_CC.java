/*
 * Static helpers matching GmeVolumeChangeCallback's default compareTo. The Object overload casts
 * its argument and delegates. The typed overload returns o.priority() minus this priority, so for
 * this 1 and o 10 the result is 9 and the priority-10 callback sorts first.
 */
package com.cybemex.lib_voice_engine;

public final class GmeVolumeChangeCallback$_CC {
    public static int $default$compareTo(GmeVolumeChangeCallback _this, Object o) {
        return _this.compareTo((GmeVolumeChangeCallback) o);
    }

    public static int $default$compareTo(GmeVolumeChangeCallback _this, GmeVolumeChangeCallback o) {
        return o.priority() - _this.priority();
    }
}
