// Stand-in for Agora's video pre-processing library: does nothing.
package io.agora.videoprp;

import android.content.Context;

public class AgoraYuvEnhancer {
    public AgoraYuvEnhancer(Context context) {
    }

    public void StartPreProcess() {
    }

    public void StopPreProcess() {
    }
}
