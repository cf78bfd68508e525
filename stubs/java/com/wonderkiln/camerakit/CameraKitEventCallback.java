// Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitEventCallback: the capture callback.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {

    void callback(T event);
}
