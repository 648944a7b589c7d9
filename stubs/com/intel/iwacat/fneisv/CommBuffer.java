/*
 * Stand-in for com.intel.iwacat.fneisv.CommBuffer, the request/reply buffer of Intel's licence
 * client, which no registry serves. It keeps the fields and lays them out little-endian; the
 * vendor's cipher is not available, so encryptArgs/decryptRetVal leave the bytes as they are.
 * Nothing reaches it here: AppLibraryManager's stand-in fails first and the check refuses.
 */
package com.intel.iwacat.fneisv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

final class CommBuffer {
    private static final int TEXT = 64;
    private int keyIndex;
    private int functionCode;
    private int libraryVersion;
    private int javaLibraryVersion;
    private int retCode;
    private int count;
    private String featureName = "";
    private String version = "";
    private String packageName = "";
    private String vendorString = "";

    void randomize() {
        keyIndex = new Random().nextInt(256);
    }

    int keyIndex() {
        return keyIndex;
    }

    void setFeatureName(String name) {
        featureName = name;
    }

    void setVersion(String v) {
        version = v;
    }

    void setFunctionCode(int code) {
        functionCode = code;
    }

    void setLibraryVersion(int v) {
        libraryVersion = v;
    }

    void setJavaLibraryVersion(int v) {
        javaLibraryVersion = v;
    }

    void setPackageName(String name) {
        packageName = name;
    }

    void encryptArgs(int key) {
    }

    void decryptRetVal(int key) {
    }

    byte[] toByteArray() {
        ByteBuffer b = ByteBuffer.allocate(24 + 4 * TEXT).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(keyIndex).putInt(functionCode).putInt(libraryVersion).putInt(javaLibraryVersion)
                .putInt(retCode).putInt(count);
        put(b, featureName);
        put(b, version);
        put(b, packageName);
        put(b, vendorString);
        return b.array();
    }

    void fromByteArray(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        keyIndex = b.getInt();
        functionCode = b.getInt();
        libraryVersion = b.getInt();
        javaLibraryVersion = b.getInt();
        retCode = b.getInt();
        count = b.getInt();
        featureName = get(b);
        version = get(b);
        packageName = get(b);
        vendorString = get(b);
    }

    int getRetCode() {
        return retCode;
    }

    int getFunctionCopy() {
        return functionCode;
    }

    String getVendorString() {
        return vendorString;
    }

    int getCount() {
        return count;
    }

    private static void put(ByteBuffer b, String s) {
        byte[] text = new byte[TEXT];
        byte[] src = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, text, 0, Math.min(src.length, TEXT - 1));
        b.put(text);
    }

    private static String get(ByteBuffer b) {
        byte[] text = new byte[TEXT];
        b.get(text);
        int n = 0;
        while (n < TEXT && text[n] != 0) {
            n++;
        }
        return new String(text, 0, n, StandardCharsets.UTF_8);
    }
}
