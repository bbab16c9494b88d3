// Stand-in for libGDX's gdx-backend-android AndroidFiles: internal files are the app's assets (AssetManager),
// local files live in the app's files folder, external ones in its external files folder.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath, externalPath;

    AndroidFiles(Context context) {
        assets = context.getAssets();
        localPath = context.getFilesDir().getAbsolutePath() + "/";
        File external = context.getExternalFilesDir(null);
        externalPath = external == null ? null : external.getAbsolutePath() + "/";
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(type == FileType.Internal ? assets : null, path, type);
    }

    @Override public FileHandle classpath(String path) { return getFileHandle(path, FileType.Classpath); }
    @Override public FileHandle internal(String path) { return getFileHandle(path, FileType.Internal); }
    @Override public FileHandle external(String path) { return getFileHandle(path, FileType.External); }
    @Override public FileHandle absolute(String path) { return getFileHandle(path, FileType.Absolute); }
    @Override public FileHandle local(String path) { return getFileHandle(path, FileType.Local); }
    @Override public String getExternalStoragePath() { return externalPath; }
    @Override public boolean isExternalStorageAvailable() { return externalPath != null; }
    @Override public String getLocalStoragePath() { return localPath; }
    @Override public boolean isLocalStorageAvailable() { return true; }

    class AndroidFileHandle extends FileHandle {
        private final AssetManager assets;

        AndroidFileHandle(AssetManager assets, String path, FileType type) {
            super(path.replace('\\', '/'), type);
            this.assets = assets;
        }

        @Override
        public File file() {
            if (type == FileType.Local) return new File(localPath, file.getPath());
            if (type == FileType.External) return new File(externalPath, file.getPath());
            return file;
        }

        @Override
        public InputStream read() {
            if (assets == null) return super.read();
            try {
                return assets.open(file.getPath());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", e);
            }
        }

        @Override
        public FileHandle child(String name) {
            return new AndroidFileHandle(assets, file.getPath().length() == 0 ? name : new File(file, name).getPath(), type);
        }

        @Override
        public FileHandle sibling(String name) {
            if (file.getPath().length() == 0) throw new GdxRuntimeException("Cannot get the sibling of the root.");
            return new AndroidFileHandle(assets, new File(file.getParent() == null ? "" : file.getParent(), name).getPath(), type);
        }

        @Override
        public FileHandle parent() {
            String parent = file.getParent();
            return new AndroidFileHandle(assets, parent == null ? "" : parent, type);
        }

        @Override
        public FileHandle[] list() {
            if (assets == null) return super.list();
            try {
                String[] names = assets.list(file.getPath());
                FileHandle[] handles = new FileHandle[names.length];
                for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
                return handles;
            } catch (IOException e) {
                throw new GdxRuntimeException("Error listing children: " + file + " (" + type + ")", e);
            }
        }

        @Override
        public boolean isDirectory() {
            if (assets == null) return super.isDirectory();
            try {
                return assets.list(file.getPath()).length > 0;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public boolean exists() {
            if (assets == null) return super.exists();
            try {
                assets.open(file.getPath()).close();
                return true;
            } catch (IOException e) {
                return isDirectory();
            }
        }

        @Override
        public long length() {
            if (assets == null) return super.length();
            // Takes the length from the stream's available() count, where the library's backend
            // reads it from the asset's file descriptor.
            try (InputStream in = assets.open(file.getPath())) {
                return in.available();
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
