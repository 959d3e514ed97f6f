/*
 * Supplies Glide with a decrypting InputStream for one EncryptedFile. loadData opens a
 * CyberSecurityFileInputStream keyed by the file's sub-key and hands it straight to the callback.
 * Glide later calls cleanup, which closes that same stream. Any exception while opening is logged
 * and reported through onLoadFailed instead of being thrown.
 */
package com.rensanex.cybersecurity.file.glide;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.rensanex.cybersecurity.file.CyberSecurityFileInputStream;
import com.rensanex.cybersecurity.file.EncryptedFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide 数据获取器，用于异步加载 EncryptedFile 的解密流。
 * 它持有 EncryptedFile 引用，在 loadData 时创建流并通过回调返回。
 */
public class EncryptedFileFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "EncryptedFileFetcher";

    private final EncryptedFile encryptedFile;
    /**
     * Stays null if opening the stream failed, in which case cleanup does nothing.
     */
    private InputStream inputStream; // 用于在 cleanup 中关闭

    public EncryptedFileFetcher(EncryptedFile encryptedFile) {
        this.encryptedFile = encryptedFile;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            // 创建解密流并返回
            inputStream = new CyberSecurityFileInputStream(encryptedFile, encryptedFile.getSubKey());
            // The stream is handed over still open; Glide reads it and then calls cleanup, so it
            // must not be closed here.
            callback.onDataReady(inputStream);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load encrypted file", e);
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // A close failure is only logged, because cleanup has no way to report errors back
                // to Glide.
                Log.e(TAG, "Failed to close input stream", e);
            }
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide the bytes come from on-device storage rather than a remote source.
        return DataSource.LOCAL;
    }
}
