/*
 * Reads a whole asset file into memory and decodes it as UTF-8 text for callers that parse the
 * bundled JSON.
 */
package com.aldatro.ppsd.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the JSON files shipped in assets (city.json, area.json).
 */
public class JsonHelper {

    /**
     * @return the file's text, or null when it can't be read
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reading in 8 KB chunks until read returns -1 handles assets larger than what a
            // single read call returns.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
