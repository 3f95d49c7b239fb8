// Stand-in for Unity's com.unity3d.player.IUnityPlayerLifecycleEvents (from a Unity export's
// unity-classes.jar). The stand-in player never unloads or quits, so these are never called.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
