/*
 * Writes a file either unchanged through the superclass or, with isEncrypted set, in an encrypted
 * layout. That layout is the fixed header, a random 16-byte IV, and then AES-CBC ciphertext
 * produced by a CipherOutputStream over a second FileOutputStream on the same target. When
 * encrypting, write, flush and close all go to the cipher stream, so the header and IV stay in
 * plaintext and everything after them is encrypted.
 */
package com.rensanex.cybersecurity.file;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CyberSecurityFileOutputStream extends FileOutputStream {
    private static final String TAG = "ConditionalCipherFileOutputStream";
    /**
     * Chosen by the caller; unlike the reader, nothing is inferred from the key.
     */
    private final boolean isEncrypted;
    // 加密文件头标识
    private final byte[] head = {71, 86, 83, 69, 78, 67, 82, 89, 80, 84, 86, 49, 46, 48};
    private final byte[] subKey;
    private FileOutputStream inFactualOutputStream = null;
    private CipherOutputStream cipherOutputStream;

    /**
     * Setting isEncrypted requires a non-null key, otherwise handle throws
     * IllegalArgumentException.
     */
    public CyberSecurityFileOutputStream(File file, byte[] subKey, boolean isEncrypted) throws Exception {
        super(file);
        this.isEncrypted = isEncrypted;
        this.subKey = subKey;
        if (isEncrypted) {
            inFactualOutputStream = new FileOutputStream(file);
        }
        handle();
    }

    public CyberSecurityFileOutputStream(FileDescriptor fd, byte[] subKey, boolean isEncrypted) throws Exception {
        super(fd);
        this.isEncrypted = isEncrypted;
        this.subKey = subKey;
        if (isEncrypted) {
            inFactualOutputStream = new FileOutputStream(fd);
        }
        handle();
    }

    public CyberSecurityFileOutputStream(String name, byte[] subKey, boolean isEncrypted) throws Exception {
        super(name);
        this.isEncrypted = isEncrypted;
        this.subKey = subKey;
        if (isEncrypted) {
            inFactualOutputStream = new FileOutputStream(name);
        }
        handle();
    }

    public CyberSecurityFileOutputStream(File file) throws Exception {
        this(file, null, false);
    }

    public CyberSecurityFileOutputStream(String name) throws Exception {
        this(name, null, false);
    }

    public CyberSecurityFileOutputStream(FileDescriptor fd) throws Exception {
        this(fd, null, false);
    }

    /**
     * The header and IV are written straight to the file before the cipher exists, and a fresh IV
     * per stream makes the same content encrypt differently each time.
     */
    private void handle() throws Exception {
        if (isEncrypted) {
            if (subKey == null) {
                Log.d(TAG, "加密输入无效：子密钥为空");
                throw new IllegalArgumentException("Invalid subKey");
            }
            var random = new SecureRandom();
            var iv = new byte[16];
            random.nextBytes(iv);

            inFactualOutputStream.write(head, 0, head.length);
            inFactualOutputStream.write(iv, 0, iv.length);

            //  创建 Cipher
            var cipher = initializeCipher(subKey, iv);

            this.cipherOutputStream = new CipherOutputStream(inFactualOutputStream, cipher);
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (isEncrypted) {
            cipherOutputStream.write(b);
        } else {
            super.write(b);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (isEncrypted) {
            cipherOutputStream.write(b, off, len);
        } else {
            super.write(b, off, len);
        }
    }

    /**
     * A cipher stream flushes only finished blocks; the last block and its padding appear only on
     * close.
     */
    @Override
    public void flush() throws IOException {
        if (isEncrypted) {
            cipherOutputStream.flush();
        } else {
            super.flush();
        }
    }

    /**
     * Closing the cipher stream writes the final padded block and closes the inner stream; the
     * finally still closes the superclass's stream.
     */
    @Override
    public void close() throws IOException {
        if (isEncrypted) {
            try {
                cipherOutputStream.close();
            } finally {
                super.close();
            }
        } else {
            super.close();
        }
    }

    /**
     * PKCS7 padding rounds the ciphertext up to the next multiple of 16 and always adds at least
     * one byte. For example, 20 bytes become 32, and 16 bytes also become 32, so the file holds 14
     * + 16 + 32 = 62 bytes.
     */
    private Cipher initializeCipher(byte[] key, byte[] iv) throws Exception {
        var secretKey = new SecretKeySpec(key, "AES");
        var ivParameterSpec = new IvParameterSpec(iv);
        var cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher;
    }
}
