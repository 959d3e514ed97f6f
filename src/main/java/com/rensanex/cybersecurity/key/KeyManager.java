/*
 * Derives and stores per-alias sub-keys through one process-wide instance. A 128-bit AES root key
 * lives in the Android keystore. getSeeds mixes a root-key encryption of a fixed text with three
 * stored random salts, through MD5 and SHA-256, into a cached seed. getSubKey either rebuilds a
 * saved alias's key from that seed and its SubKeyData, or generates new data with a supporting
 * algorithm and saves the record encrypted under the root key. One class-wide lock serializes
 * root-key creation, seed setup and sub-key lookup.
 */
package com.rensanex.cybersecurity.key;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.rensanex.cybersecurity.key.impl.ISubKeyAlgorithm;
import com.rensanex.cybersecurity.key.impl.SubKeyAlgorithmA;
import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.rensanex.cybersecurity.util.ILog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyManager implements ILog{
    /**
     * If this alias changes, getRootKey creates a new key, and records encrypted under the old key
     * will not decrypt with it.
     */
    private static final String ROOT_KEY_ALIAS = "app_root_key";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * TAG also names the SharedPreferences file that holds the IV, the salts and the sub-key
     * records, so renaming it starts from an empty store.
     */
    private static final String TAG = "KeyManager";
    /**
     * Preference keys for the hex-encoded root-key IV and the three 16-byte salts. Sub-key records
     * share the same file, each keyed by its alias.
     */
    private static final String ROOT_KEY_IV = "r_iv";
    private static final String ROOT_KEY_SALT_1 = "r_s1";
    private static final String ROOT_KEY_SALT_2 = "r_s2";
    private static final String ROOT_KEY_SALT_3 = "r_s3";
    /**
     * Stored records find their algorithm here by getName; new keys are drawn only from entries
     * that support the requested length.
     */
    private final List<ISubKeyAlgorithm> subKeyList;

        //公共种子
    private byte[] rootKeySeeds ;

    private KeyStore keyStore;

    /**
     * Double-checked locking: the volatile field below makes a fully built instance visible to
     * threads that skip the lock.
     */
    public static KeyManager getInstance() {
        if (instance == null) {
            synchronized (KeyManager.class) {
                if (instance == null) {
                    instance = new KeyManager();
                }
            }
        }
        return instance;
    }


    private KeyManager() {
        subKeyList = new ArrayList<>();
        rootKeySeeds = null;
        try {
            // AndroidKeyStore needs load(null) before use. If getInstance or load fails, every
            // later getRootKey call yields null.
            keyStore = KeyStore.getInstance( ANDROID_KEY_STORE);
            keyStore.load(null);
        }catch (Exception e){
            inFactLog("KeyManager init error" + e.getMessage());
        }
        //添加子算法列表
        subKeyList.add(new SubKeyAlgorithmA());
    }

    private static volatile KeyManager instance;


    /**
     * Builds a keystore AES key usable for both encryption and decryption, with CBC and PKCS7. The
     * nested lock on KeyManager.class is reentrant when getRootKey calls this while already
     * holding it.
     */
    private void generateRootKey() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        synchronized (KeyManager.class) {
            KeyGenerator keyGen = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    ANDROID_KEY_STORE
            );
            KeyGenParameterSpec keyGenSpec = new KeyGenParameterSpec.Builder(
                    ROOT_KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
            )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(false) // 允许调用方指定固定 IV
                    .setKeySize(128)
                    .build();
            keyGen.init(keyGenSpec);
            keyGen.generateKey();
        }
    }

    /**
     *
     * @return 在秘钥仓库中获取一个根秘钥,没有则生成一个
     */
    private SecretKey getRootKey(){
        // Check-then-generate runs under the class lock, so two threads cannot both see the alias
        // missing and each create a key.
        synchronized (KeyManager.class) {
            try {
                if (keyStore != null) {
                    if (!keyStore.containsAlias(ROOT_KEY_ALIAS)) {
                        generateRootKey();
                    }
                    return (SecretKey) keyStore.getKey(ROOT_KEY_ALIAS, null);
                }
            }catch (Exception e) {
                inFactLog("getRootKey error" + e.getMessage());
            }
            // Reached when the keystore never loaded, or when any lookup or generation step threw.
            return null;
        }
    }

    /**
     * A null supportKeyLength counts as supporting every length. For example, with keyLen 256, an
     * algorithm listing only 128 is left out. The result can be empty.
     */
    private List<ISubKeyAlgorithm> getSupportList(int keyLen){
        List<ISubKeyAlgorithm>res = new ArrayList<>();
        for (ISubKeyAlgorithm algorithm : subKeyList) {
            if(algorithm.supportKeyLength() == null || algorithm.supportKeyLength().contains(keyLen)) {
                res.add(algorithm);
            }
        }
        return res;
    }

    private byte[] getSeeds(Context context) {
        synchronized (KeyManager.class) {
            try {
                // Only the first successful call derives the seed; later calls return the cached
                // array even if preferences change afterwards.
                if(rootKeySeeds == null) {
                    SharedPreferences preferences = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    SecretKey rootKey = getRootKey();
                    SecureRandom random = new SecureRandom();
                        //拿iv
                    String iv = preferences.getString(ROOT_KEY_IV,null);
                    byte[] secIv = null;
                    if(iv != null && !iv.isEmpty()){
                        secIv = CybersecurityUtil.hexToByte(iv);
                    }else {
                        byte[] buf = new byte[16];
                        random.nextBytes(buf);
                        secIv = buf;
                        editor.putString(ROOT_KEY_IV,CybersecurityUtil.byteToHex(buf));
                    }
                        //拿盐s1
                    String s = preferences.getString(ROOT_KEY_SALT_1,null);
                    byte[] salts1 = null;
                    byte[] json = "hello example".getBytes();
                    // Encrypting under the keystore root key ties the seed to this device's key,
                    // so identical salts with a different root key give a different seed.
                    json = CybersecurityUtil.aes(Cipher.ENCRYPT_MODE,rootKey,secIv,json);
                    if(s != null && !s.isEmpty()){
                        salts1 = CybersecurityUtil.hexToByte(s);
                    }else {
                        byte[] buf = new byte[16];
                        random.nextBytes(buf);
                        salts1 = buf;
                        editor.putString(ROOT_KEY_SALT_1,CybersecurityUtil.byteToHex(buf));
                    }
                    ByteBuffer byteBuffer = ByteBuffer.allocate(json.length + salts1.length);
                    byteBuffer.put(json);
                    byteBuffer.put(salts1);
                    // Ciphertext goes first, then salt 1. Every hash in this chain depends on byte
                    // order, so reordering any put changes the seed passed to the sub-key
                    // algorithms.
                    byte[] md5 = CybersecurityUtil.md5(byteBuffer.array());
                        //拿盐s2
                    String saltS2 = preferences.getString(ROOT_KEY_SALT_2,null);
                    byte[] saltS22 = null;
                    if(saltS2 != null && !saltS2.isEmpty()){
                        saltS22 = CybersecurityUtil.hexToByte(saltS2);
                    }else {
                        byte[] buf = new byte[16];
                        random.nextBytes(buf);
                        saltS22 = buf;
                        editor.putString(ROOT_KEY_SALT_2,CybersecurityUtil.byteToHex(buf));
                    }
                    ByteBuffer byteBuffer2 = ByteBuffer.allocate(md5.length + saltS22.length);
                    // Unlike the first step, the salt comes before the digest here.
                    byteBuffer2.put(saltS22);
                    byteBuffer2.put(md5);
                    byte[] md52 = CybersecurityUtil.sha256(byteBuffer2.array());
                        //拿盐s3
                    String saltS3 = preferences.getString(ROOT_KEY_SALT_3,null);
                    byte[] saltS3Arr = null;
                    if(saltS3 != null && !saltS3.isEmpty()){
                        saltS3Arr = CybersecurityUtil.hexToByte(saltS3);
                    }else {
                        byte[] buf = new byte[16];
                        random.nextBytes(buf);
                        saltS3Arr = buf;
                        editor.putString(ROOT_KEY_SALT_3,CybersecurityUtil.byteToHex(buf));
                    }
                    ByteBuffer byteBuffer3 = ByteBuffer.allocate(md52.length + saltS3Arr.length);
                    byteBuffer3.put(md5);
                    byteBuffer3.put(saltS3Arr);
                    byte[] safe = CybersecurityUtil.sha256(byteBuffer3.array());
                    // commit writes all newly generated values synchronously, in one batch, before
                    // the seed is cached. If all four values already existed, nothing new is
                    // written.
                    editor.commit();
                    rootKeySeeds= safe;
                    return rootKeySeeds;
                }
                return rootKeySeeds;
            }catch (Exception e) {
                inFactLog("getSeeds error" + e.getMessage());
                // The cache stays null, so the next call retries the whole derivation.
                return null;
            }
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
    /**
     *
     * @param action  1 加密  2 解密
     */
    private String rootKeyAes(Context context,String data,int action) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            String ivStr = prefs.getString(ROOT_KEY_IV, null);
            if (ivStr == null || ivStr.isEmpty()) {
                return null;
            }
            SecretKey rootKey = getRootKey();
            byte[] iv = CybersecurityUtil.hexToByte(ivStr);
            if(action == Cipher.ENCRYPT_MODE){
                byte[] dataToEncrypt = data.getBytes(StandardCharsets.UTF_8);
                byte[] encrypted = CybersecurityUtil.aes(action,rootKey,iv,dataToEncrypt);
                return CybersecurityUtil.base64Encode(encrypted);
            }else {
                //解码base64
                byte[] decode64 = CybersecurityUtil.base64Decode(data);
                byte[] decrypt =CybersecurityUtil.aes(action,rootKey,iv,decode64);
                return new String(decrypt,StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
                log("rootKeyAes error" + e.getMessage());
        }
        return null;
    }

    /**
     * keyLength must be a positive multiple of 8: 256 passes, while 0 or 100 return null before
     * any work. For an alias that is already saved, the stored record alone decides the returned
     * key. Every failure returns null.
     */
    public byte[] getSubKey(Context context, String alias, int keyLength){
        if(keyLength % 8 != 0 || keyLength <= 0) {
            return null;
        }
        synchronized (KeyManager.class) {
            try{
                // Runs first so that the IV needed by rootKeyAes is already in preferences.
                byte[] seeds = getSeeds(context);
                if(seeds == null) {
                    return null;
                }
                SharedPreferences prefs = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
                String json = prefs.getString(alias,null);
                if(json != null && !json.isEmpty()){
                    //解码
                    log("解密前" + json);
                    String decrypt =  rootKeyAes(context,json,Cipher.DECRYPT_MODE);
                    log("解密后");
                    if(decrypt == null) {
                        return null;
                    }
                    SubKeyData data = SubKeyData.fromJson(decrypt);
                    if(data == null) {
                        return null;
                    }
                    ISubKeyAlgorithm subKeyAlgorithm = null;
                    for (ISubKeyAlgorithm algorithm : subKeyList) {
                        // A record naming an algorithm that is absent from subKeyList leaves
                        // subKeyAlgorithm null, and the method returns null.
                        if(data.getAlgorithm() != null && data.getAlgorithm().equals(algorithm.getName())) {
                            subKeyAlgorithm = algorithm;
                            break;
                        }
                    }
                    if(subKeyAlgorithm == null) {
                        return null;
                    }
                    return subKeyAlgorithm.getKey(seeds,data);
                }else {
                    List<ISubKeyAlgorithm> algorithm = getSupportList(keyLength);
                    // Picks a random supporting algorithm. If none supports keyLength, the list is
                    // empty, get(0) throws, and the catch below returns null.
                    ISubKeyAlgorithm algorithm1 = algorithm.get((int)(Math.random() * algorithm.size()));
                    SubKeyData  data =algorithm1.generateKey(seeds,alias,keyLength);
                    json = data.toJson();
                    //加密
                    log("加密前");
                    String encrypt = rootKeyAes(context,json,Cipher.ENCRYPT_MODE);
                    log("加密后" + encrypt);

                    if(encrypt == null) {
                        return null;
                    }
                    // The record is saved only after encryption succeeded. apply writes
                    // asynchronously, but the in-memory preferences already return it to the next
                    // call.
                    prefs.edit().putString(alias,encrypt).apply();
                    // The new key comes straight from the generated data, without a round trip
                    // through the stored record.
                    return data.getKey();
                }
            }catch (Exception e) {
                // Any exception, from seed derivation to JSON parsing, ends in null rather than
                // propagating to the caller.
                inFactLog("getSubKeyError" + e.getMessage());
            }
            return null;
        }
    }

}
