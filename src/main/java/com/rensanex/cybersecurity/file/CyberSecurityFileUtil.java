/*
 * Encrypts or decrypts a whole file into a sibling file, using the key KeyManager returns for the
 * given alias. It copies 8 KB at a time through the two cipher stream classes. Both methods return
 * the output file, or null after logging when the key or input is missing or any step fails; the
 * input file itself is only read.
 */
package com.rensanex.cybersecurity.file;

import android.content.Context;
import android.util.Log;

import com.rensanex.cybersecurity.key.KeyManager;

import java.io.File;
import java.io.IOException;

public class CyberSecurityFileUtil {
    private static final String TAG = "CyberSecurityFileUtil";

    /**
     * Reads the input as plain bytes and writes it encrypted; a.txt becomes a.txt.enc, and an
     * existing a.txt.enc is deleted first or the call returns null.
     */
    public static File encodeFile(Context context, File inFile, String subKeyAlias) {
        var subKey = KeyManager.getInstance().getSubKey(context, subKeyAlias, 256);

        if (subKey == null || inFile == null || !inFile.exists()) {
            Log.d(TAG, "加密输入无效：子密钥=" + (subKey == null) + "，文件=" + inFile);
            return null;
        }

        File outFile = new File(inFile.getParent(), inFile.getName() + ".enc");

        if (outFile.exists()) {
            Log.w(TAG, "加密文件已存在，正在覆盖：" + outFile.getAbsolutePath());
            if (!outFile.delete()) {
                Log.d(TAG, "删除已存在的加密文件失败：" + outFile.getAbsolutePath());
                return null;
            }
        }

        // Resources close in reverse order, so the output stream closes first and writes its final
        // block before the input is released.
        try (var inputStream = new CyberSecurityFileInputStream(inFile);
             var outputStream = new CyberSecurityFileOutputStream(outFile, subKey, true)) {

            byte[] buffer = new byte[8192];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            Log.d(TAG, "文件加密过程中发生错误", e);
            return null;
        }

        return outFile;
    }

    /**
     * The input is opened with the key, so it must start with the encryption header or the call
     * returns null.
     */
    public static File decodeFile(Context context, File inFile, String subKeyAlias) {
        var subKey = KeyManager.getInstance().getSubKey(context, subKeyAlias, 256);

        if (subKey == null || inFile == null || !inFile.exists()) {
            Log.d(TAG, "解密输入无效：子密钥=" + (subKey == null) + "，加密文件=" + inFile);
            return null;
        }

        File outFile;
        // "a.txt.enc" becomes "a.txt", and an existing "a.txt" is replaced below. Other names get
        // ".dec" appended.
        if (inFile.getName().endsWith(".enc")) {
            outFile = new File(inFile.getParent(), inFile.getName().substring(0, inFile.getName().length() - 4));
        } else {
            outFile = new File(inFile.getParent(), inFile.getName() + ".dec");
        }

        File backupFile = null;
        if (outFile.exists()) {
            Log.w(TAG, "解密文件已存在，正在覆盖：" + outFile.getAbsolutePath());
            try {
                // An existing output is moved to a temporary backup in the same directory so a
                // failed decryption can put it back.
                backupFile = File.createTempFile("dec", ".bak", outFile.getParentFile());
            } catch (IOException e) {
                Log.d(TAG, "删除已存在的解密文件失败：" + outFile.getAbsolutePath(), e);
                return null;
            }
            if (!outFile.renameTo(backupFile)) {
                Log.d(TAG, "删除已存在的解密文件失败：" + outFile.getAbsolutePath());
                backupFile.delete();
                return null;
            }
        }

        try (var inputStream = new CyberSecurityFileInputStream(inFile, subKey);
             var outputStream = new CyberSecurityFileOutputStream(outFile)) {

            byte[] buffer = new byte[8192];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            Log.d(TAG, "文件解密过程中发生错误", e);
            // Removes the partial output and renames the backup back to the original name.
            if (backupFile != null) {
                outFile.delete();
                backupFile.renameTo(outFile);
            }
            return null;
        }

        // The backup is discarded only once decryption has finished.
        if (backupFile != null) {
            backupFile.delete();
        }
        return outFile;
    }

}
