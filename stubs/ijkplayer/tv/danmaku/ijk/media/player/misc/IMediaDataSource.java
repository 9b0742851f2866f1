// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): media bytes supplied by the app.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** Copies up to size bytes from position into buffer at offset; -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
