/*
 * Serves the content behind a URI to the ijk media player as an in-memory data source. create
 * opens an asset file descriptor through the content resolver. getSize reads the whole stream into
 * a byte array on its first call and caches it, and readAt copies slices of that array into the
 * caller's buffer. close releases the descriptor and drops the cached bytes.
 */
package com.dorletro.platformSaas.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class RawDataSourceProvider implements IMediaDataSource {
    /**
     * Opened read-only by create; set to null again by close.
     */
    private AssetFileDescriptor mDescriptor;

    /**
     * Full content of the descriptor, loaded once by getSize and reused by every later readAt.
     */
    private byte[] mMediaBytes;

    private RawDataSourceProvider(AssetFileDescriptor DataSource) {
        mDescriptor = DataSource;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // readAt needs getSize to have run first, since mMediaBytes stays null until then; reading
        // past the last byte reports end of data.
        if (position >= mMediaBytes.length) {
            return -1;
        }

        // Near the end the read is shortened to what remains; e.g. 100 bytes,
        // position 90, size 20 copies 10 bytes.
        if ((position + size) >= mMediaBytes.length) {
            int length = (int) (mMediaBytes.length - position);
            if (length > buffer.length)
                length = buffer.length;
            size = length;
        }

        System.arraycopy(mMediaBytes, (int) position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() throws IOException {
        // The reported length comes from the buffered bytes, not from the descriptor.
        if (null == mMediaBytes) {
            mMediaBytes = readBytes(mDescriptor.createInputStream());
        }
        long size = mMediaBytes.length;
        return size;
    }

    @Override
    public void close() throws IOException {
        if (null != mDescriptor) {
            mDescriptor.close();
        }
        mDescriptor = null;
        mMediaBytes = null;
    }


    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // Reads in 1024-byte chunks until read returns -1; a 2500-byte stream takes three writes
        // of 1024, 1024 and 452 bytes.
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public static RawDataSourceProvider create(Context context, Uri uri) {
        try {
            AssetFileDescriptor assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            RawDataSourceProvider rawDataSourceProvider = new RawDataSourceProvider(assetFileDescriptor);
            return rawDataSourceProvider;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // When the URI cannot be opened, create yields null, so callers must check the result
            // before handing it to the player.
            return null;
        }
    }
}
