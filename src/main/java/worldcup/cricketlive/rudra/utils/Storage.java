/*
 * Persists an Index as JSON in the private SharedPreferences file "live_cricket" and offers a
 * matching AES encrypt and decrypt pair for strings. saveIndexes serializes with Gson under the
 * key "indexes", and getIndexes reads that key back and deserializes it, so the two must keep the
 * same file name, key and Index type. encryptMsg and decryptMsg turn a UTF-8 string into cipher
 * bytes and back, and need the same SecretKey on both sides.
 */
package worldcup.cricketlive.rudra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import worldcup.cricketlive.rudra.model.Index;

public class Storage {
    static String MYPREF = "live_cricket";
    String HTTPS;
    String APP;
    String SUB_FOLDER;
    String BASE_URL_1;
    String SMALL_ANDROID;
    String SMALL_IOS;
    String SMALL_SUB;
    String V2;
    String V3;

    public static void saveIndexes(Context context, Index index) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String strindex = gson.toJson(index);
        editor.putString("indexes", strindex);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getIndexes call right after this already sees the new value.
        editor.apply();
    }

    public static Index getIndexes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Before any save the stored value is null, and Gson returns null for null input, so
        // callers get null rather than an empty Index.
        String strindex = prefs.getString("indexes", null);
        return gson.fromJson(strindex, Index.class);
    }

    public static byte[] encryptMsg(String message, SecretKey secret)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidParameterSpecException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        /* Encrypt the message. */
        // encryptMsg and decryptMsg must use the same transformation. PKCS5 padding rounds the
        // output up to a 16-byte multiple, so a 20-byte UTF-8 message becomes 32 bytes.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        // The key must have a valid AES length (16, 24 or 32 bytes), or init throws
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, secret);
        return cipher.doFinal(message.getBytes("UTF-8"));
    }

    public static String decryptMsg(byte[] cipherText, SecretKey secret)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidParameterSpecException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, UnsupportedEncodingException {
            /* Decrypt the message. */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // cipherText must be the full output of encryptMsg under the same key; a length that is
        // not a multiple of 16 bytes throws IllegalBlockSizeException, and a wrong key usually
        // fails the padding check with BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, secret);
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }
}
