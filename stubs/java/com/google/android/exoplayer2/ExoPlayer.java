/* Stand-in for ExoPlayer 2.9 (not served in a version with this API): only the members this app calls. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);
}
