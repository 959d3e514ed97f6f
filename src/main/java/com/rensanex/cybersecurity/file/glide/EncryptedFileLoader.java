/*
 * Lets Glide accept an EncryptedFile directly as a model. registerGlideExtension appends a Factory
 * to the registry, and the Factory builds a loader that keeps no state. For each load, the loader
 * returns a cache key derived from the file path, together with a new EncryptedFileFetcher that
 * does the actual decryption.
 */
package com.rensanex.cybersecurity.file.glide;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.rensanex.cybersecurity.file.EncryptedFile;

import java.io.InputStream;

/**
 * Glide 的模型加载器，注册后可直接处理 EncryptedFile 模型。
 * 支持在 Glide 的 API 中直接使用 EncryptedFile。
 */
public class EncryptedFileLoader implements ModelLoader<EncryptedFile, InputStream> {

    /**
     * 注册扩展，使 Glide 能识别 EncryptedFile 类型。
     */
    public static void registerGlideExtension(Registry registry) {
        // 注册 EncryptedFile -> InputStream 的转换
        registry.append(EncryptedFile.class, InputStream.class, new Factory());
    }

    /**
     * Example: a file whose absolute path is /a/b.enc gets the key "enc_/a/b.enc". Width, height
     * and options affect neither the key nor the fetcher.
     */
    @Override
    public LoadData<InputStream> buildLoadData(EncryptedFile model, int width, int height, Options options) {
        // 使用加密文件的绝对路径作为缓存 key，确保每个文件独立缓存
        return new LoadData<>(new ObjectKey("enc_" + model.getAbsolutePath()), new EncryptedFileFetcher(model));
    }

    @Override
    public boolean handles(EncryptedFile model) {
        return true; // 处理所有 EncryptedFile 实例
    }

    /**
     * ModelLoader 工厂实现。
     */
    public static class Factory implements ModelLoaderFactory<EncryptedFile, InputStream> {
        @Override
        public ModelLoader<EncryptedFile, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The loader holds no fields, so a fresh instance per build costs nothing and shares
            // nothing.
            return new EncryptedFileLoader();
        }

        @Override
        public void teardown() {
            // 无资源需要释放
        }
    }
}
