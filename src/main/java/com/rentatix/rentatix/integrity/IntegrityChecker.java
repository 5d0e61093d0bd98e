/*
 * Verifies a raw resource archive against a digest listed in another raw resource. verify first
 * scans the checksum resource line by line for two whitespace-separated fields that start with
 * rentatix_res. It then streams the archive through SHA-256, hex-encodes the result and compares
 * the two ignoring case. A missing entry gives false without any hashing; read errors and a
 * missing algorithm propagate as exceptions.
 */
package com.rentatix.rentatix.integrity;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks that the SDK's resource archive is the one it was built with: its SHA-256 against the line
 * {@code rentatix_res <hex>} of the raw resource {@code rentatix_checksums}.
 */
public final class IntegrityChecker {
    private final DataManager dataManager;

    public IntegrityChecker(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public final boolean verify() throws IOException, NoSuchAlgorithmException {
        String expected = null;
        BufferedReader lines = new BufferedReader(new InputStreamReader(
                dataManager.getResources().openRawResource(R.raw.rentatix_checksums), "UTF-8"));
        try {
            String line;
            while ((line = lines.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // Lines of any other shape are skipped; when several lines match, the last one
                // wins.
                if (parts.length == 2 && parts[0].equals("rentatix_res")) {
                    expected = parts[1];
                }
            }
        } finally {
            lines.close();
        }
        if (expected == null) {
            return false;
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        InputStream in = dataManager.getResources().openRawResource(R.raw.rentatix_res);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, so a byte of 10 gives "0a" and the
            // 32-byte digest gives 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equalsIgnoreCase(expected);
    }
}
