/*
 * Reads a file either as-is or, when a key is given, as AES-CBC ciphertext prefixed by a header
 * and IV, which it decrypts on the fly. With a key, a second FileInputStream on the same source
 * checks the fixed header and reads the 16-byte IV. That stream is then wrapped in a
 * CipherInputStream, and read and close go to the wrapper. The superclass's own stream is read
 * only when no key was given. The layout matches what CyberSecurityFileOutputStream writes with
 * encryption on.
 */
package com.rensanex.cybersecurity.file;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CyberSecurityFileInputStream extends FileInputStream {
    private static final String TAG = "ConditionalCipherFileInputStream";

    /**
     * Fixed by the constructor: true only when a key was given and the header matched, and it
     * picks which stream read and close use.
     */
    private final boolean isEncrypted; // 标记是否为加密文件
    // 加密文件头标识
    private final byte[] head = {71, 86, 83, 69, 78, 67, 82, 89, 80, 84, 86, 49, 46, 48};
    private final byte[] subKey;
    private FileInputStream inFactualFileInputStream;
    private CipherInputStream cipherInputStream;

    /**
     * Passing a key makes the header mandatory, so a plain file opened with a key fails instead of
     * being read as plaintext; on failure both streams are closed and the exception is rethrown.
     */
    public CyberSecurityFileInputStream(File file, byte[] subKey) throws Exception {
        super(file);
        this.subKey = subKey;
        try {
            if (subKey == null) {
                this.isEncrypted = false;
            } else {
                this.inFactualFileInputStream = new FileInputStream(file);
                // Must precede handle, because it moves the stream past the header so the next
                // read returns the IV.
                checkEncryption(); // 校验文件头，确定是否为加密文件
                this.isEncrypted = true;
            }
            handle();
        } catch (Exception e) {
            closeAfterFailure(e);
            throw e;
        }
    }

    public CyberSecurityFileInputStream(FileDescriptor fd, byte[] subKey) throws Exception {
        super(fd);
        this.subKey = subKey;
        if (subKey == null) {
            this.isEncrypted = false;
        } else {
            this.inFactualFileInputStream = new FileInputStream(fd);
            checkEncryption(); // 校验文件头，确定是否为加密文件
            this.isEncrypted = true;
        }
        handle();

    }

    public CyberSecurityFileInputStream(String name, byte[] subKey) throws Exception {
        super(name);
        this.subKey = subKey;
        try {
            if (subKey == null) {
                this.isEncrypted = false;
            } else {
                this.inFactualFileInputStream = new FileInputStream(name);
                checkEncryption(); // 校验文件头，确定是否为加密文件
                this.isEncrypted = true;
            }
            handle();
        } catch (Exception e) {
            closeAfterFailure(e);
            throw e;
        }

    }

    /**
     * The key-less constructors read the file unchanged.
     */
    public CyberSecurityFileInputStream(File file) throws Exception {
        this(file, null);
    }

    public CyberSecurityFileInputStream(String name) throws Exception {
        this(name, null);
    }

    public CyberSecurityFileInputStream(FileDescriptor fd) throws Exception {
        this(fd, null);
    }

    /**
     * Uses a single read; anything short of the header length fails, e.g. a 10-byte file returns
     * 10 instead of 14, and an empty file returns -1.
     */
    private void checkEncryption() throws IOException {
        byte[] fileHead = new byte[head.length];
        int bytesRead = inFactualFileInputStream.read(fileHead, 0, fileHead.length);

        if (bytesRead != head.length) {
            throw new IOException("文件头部读取失败");
        }

        if (!Arrays.equals(fileHead, head)) {
            throw new IOException("文件不是加密文件");
        }
    }


    /**
     * The IV is the 16 bytes right after the 14-byte header, so decryption starts at byte offset
     * 30 of the file.
     */
    private void handle() throws Exception {
        if (isEncrypted) {
            if (subKey == null) {
                Log.d(TAG, "解密输入无效：子密钥为空");
                throw new IllegalArgumentException("Invalid subKey");
            }

            var iv = new byte[16];
            var bytesReadIv = inFactualFileInputStream.read(iv, 0, iv.length);
            if (bytesReadIv != iv.length) {
                Log.d(TAG, "解密输入无效：IV 读取失败");
                throw new IOException("Failed to read IV");
            }

            var cipher = initializeCipher(subKey, iv);

            cipherInputStream = new CipherInputStream(inFactualFileInputStream, cipher);
        }
    }

    @Override
    public int read() throws IOException {
        if (isEncrypted) {
            return cipherInputStream.read();
        } else {
            return super.read();
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (isEncrypted) {
            return cipherInputStream.read(b, off, len);
        } else {
            return super.read(b, off, len);
        }
    }

    /**
     * Closing the cipher stream also closes the inner file stream; the finally still closes the
     * superclass's stream if that throws.
     */
    @Override
    public void close() throws IOException {
        if (isEncrypted) {
            try {
                cipherInputStream.close();
            } finally {
                super.close();
            }
        } else {
            super.close();
        }
    }

    /**
     * Called by the constructors; errors while closing are attached as suppressed so the original
     * exception is the one rethrown.
     */
    private void closeAfterFailure(Exception e) {
        try {
            if (inFactualFileInputStream != null) {
                inFactualFileInputStream.close();
            }
        } catch (IOException ex) {
            e.addSuppressed(ex);
        }
        try {
            super.close();
        } catch (IOException ex) {
            e.addSuppressed(ex);
        }
    }

    /**
     * The key length chooses the AES variant; Cipher.init rejects lengths other than 16, 24 or 32
     * bytes.
     */
    private Cipher initializeCipher(byte[] key, byte[] iv) throws Exception {
        var secretKey = new SecretKeySpec(key, "AES");
        var ivParameterSpec = new IvParameterSpec(iv);
        var cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        return cipher;
    }
}
