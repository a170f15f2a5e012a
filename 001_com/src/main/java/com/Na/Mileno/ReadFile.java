/*
 * Supplies file bytes to the native core through delegate_ReadFile. ReadFromFile reads a path on
 * the file system, and ReadBuildinFile reads a packaged asset through the AssetManager taken from
 * the Context at construction. Both copy the stream into memory in 1024-byte chunks and return the
 * whole content as one array. Read errors are printed and then rethrown.
 */
package com.Na.Mileno;

import Mileno.Core.delegate_ReadFile;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ReadFile implements delegate_ReadFile {
    private final AssetManager mAssetManager;

    public ReadFile(Context context) {
        mAssetManager = context.getAssets();
    }

    @Override
    public byte[] ReadFromFile(String fileName) throws Exception {
        byte[] bytesbuff = null;
        File f = new File(fileName);
        // A missing path fails at this check, with the path as the exception message, before any
        // stream is opened.
        if (!f.exists()) {
            throw new FileNotFoundException(fileName);
        }
        // The file length only presizes the buffer. The loop reads until end of stream, so every
        // byte present at read time is returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(f));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            bytesbuff = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close errors are only printed, so they never replace the result or an IOException
            // already being rethrown.
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
        Log.w("com.Na.Mileno", "get buff bytes");
        return bytesbuff;
    }

    public byte[] ReadBuildinFile(String fileName) throws Exception {
        InputStream in = null;
        byte[] bytesbuff = null;
        try {
            in = mAssetManager.open(fileName);
            // available() is only an estimate used as the starting capacity, and the buffer grows
            // as the loop writes.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(in.available());
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            bytesbuff = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytesbuff;
    }
}
