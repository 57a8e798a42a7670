package com.obnomex.mobile.meow.security;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.obnomex.mobile.meow.R;
import com.obnomex.mobile.meow.entities.GameData;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

/**
 * Simple security mechanism to detect if the full version of the game is
 * enabled.
 * 
 */
public class MeowVersionSecurity {
  private static final String TAG = "MeowVersionSecurity";

  /**
   * Enable full version status, by inserting a hash key into fullVersionKey
   * 
   * @param _context
   * @param _persistenceAdapter
   */
  public static void enableFullVersion(Context _context, PersistenceAdapter _persistenceAdapter) {
    GameData gameData = GameData.getInstance(_persistenceAdapter);
    gameData.put("fullVersionKey", generateHashKey(_context));
    Log.d(TAG, "Full version enabled.");
  }

  /**
   * Disable full version by clearing fullVersionKey in gameData
   * 
   * @param _persistenceAdapter
   */
  public static void disableFullVersion(PersistenceAdapter _persistenceAdapter) {
    GameData gameData = GameData.getInstance(_persistenceAdapter);
    gameData.put("fullVersionKey", "");
    Log.d(TAG, "Full version disabled.");
  }

  /**
   * Return if full version was enabled.
   * 
   * @param _context
   * @param _persistenceAdapter
   * @return
   */
  public static boolean isFullVersion(Context _context, PersistenceAdapter _persistenceAdapter) {
    boolean isFullVersion = false;
    GameData gameData = GameData.getInstance(_persistenceAdapter);
    String fullVersionKey = gameData.get("fullVersionKey");

    if (fullVersionKey == null) {
      isFullVersion = false;
    } else {
      String hashKey = generateHashKey(_context);
      if (hashKey == null) {
        hashKey = "";
      }
      isFullVersion = hashKey.equals(fullVersionKey);
    }

    return isFullVersion;
  }

  /**
   * Generate the key
   * 
   * @param _context
   * @return
   */
  private static String generateHashKey(Context _context) {
    String hashKey = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      digest.reset();
      String secureString = getSecureString(_context);
      if (secureString != null) {
        byte[] input = getSecureString(_context).getBytes();
        byte[] result = digest.digest(input);

        hashKey = convertByteArryToString(result);
      } else {
        Log.e(TAG, "Error getSegucureString is null");
      }
    } catch (NoSuchAlgorithmException e) {
      Log.e(TAG, "Error generating hash", e);
    }

    return hashKey;
  }

  /**
   * Get a key that is the same for a given device, but changes from one device
   * to another.
   * 
   * Using android id + seed from string file
   * 
   * @param _context
   * @return
   */
  private static String getSecureString(Context _context) {
    String deviceId = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    StringBuilder sb = new StringBuilder();
    sb.append(deviceId);
    sb.append(_context.getString(R.string.seed_security_version));

    return sb.toString();
  }

  /**
   * Convert byte array into a string with a given format.
   * 
   * @param _array
   * @return
   */
  private static String convertByteArryToString(byte[] _array) {
    String str;
    Formatter formatter = new Formatter();
    for (byte b : _array) {
      formatter.format("%02x", b);
    }
    str = formatter.toString();

    return str;
  }
}
