/*
 * Checks the Storage helpers in Robolectric: a round trip of the saved Index, and message
 * encryption with an AES key.
 */
package worldcup.cricketlive.rudra;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.BadPaddingException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import worldcup.cricketlive.rudra.model.Index;
import worldcup.cricketlive.rudra.utils.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Test
    public void indexRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been saved in a fresh test application, so the read gives null.
        assertNull(Storage.getIndexes(context));
        // Each of the nine values is distinct, so swapping any two getters would change the joined
        // string.
        Storage.saveIndexes(context, new Index("app", "base", "https://", "and/", "ios/", "sub/", "folder/", "v2/", "v3/"));
        Index index = Storage.getIndexes(context);
        assertEquals("app base https:// and/ ios/ sub/ folder/ v2/ v3/", index.getAPP() + " " + index.getBASE_URL() + " " + index.getHTTPS() + " "
                + index.getSMALL_ANDROID() + " " + index.getSMALL_IOS() + " " + index.getSMALL_SUB() + " " + index.getSUB_FOLDER() + " "
                + index.getV2() + " " + index.getV3());
    }

    @Test
    public void messageRoundTripNeedsTheSameKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        SecretKey key = generator.generateKey();
        // The em dash checks that characters outside ASCII survive the round trip.
        byte[] secret = Storage.encryptMsg("Score 250/8 — 50 ov", key);
        assertEquals("Score 250/8 — 50 ov", Storage.decryptMsg(secret, key));
        // With a different random key, decryption may fail on the padding or give other text, and
        // either outcome passes. Only getting the original text back fails.
        try {
            assertNotEquals("Score 250/8 — 50 ov", Storage.decryptMsg(secret, generator.generateKey()));
        } catch (BadPaddingException expected) {
        }
    }
}
