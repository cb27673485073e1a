/*
 * Reads and writes typed values in a libGDX Preferences store, depending on
 * GameConfig.encryptPreferences. When it is set, each value is turned into text, passed through
 * EncryptUtils.encrypt and stored as a string, and the getters decrypt and parse it back.
 * Otherwise the store's own typed methods are used. Values must be read with the same setting they
 * were written with, since the two forms are stored differently.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.GameConfig;

/**
  * Preferences的操作
  */
public final class PreferencesUtils {
	
	public static int getInt(Preferences preferences, String key){
		if(GameConfig.encryptPreferences){
			String value = preferences.getString(key);
			// A null or empty stored string gives 0, the same default as the plain branch;
			// decrypted text that is not an integer throws NumberFormatException.
			return (value != null && !"".equals(value)) ? Integer.parseInt(EncryptUtils.decrypt(value)) : 0;
		}else{
			return preferences.getInteger(key, 0);
		}
	}
	
	public static void putInt(Preferences preferences, String key, int value, boolean isFlush){
		if(GameConfig.encryptPreferences){
			preferences.putString(key, EncryptUtils.encrypt(value+""));
		}else{
			preferences.putInteger(key, value);
		}
		// Preferences changes reach storage only on flush.
		if(isFlush) {preferences.flush();}
	}
	
	public static void putLong(Preferences preferences, String key, long value){
		if(GameConfig.encryptPreferences){
			preferences.putString(key, EncryptUtils.encrypt(value + ""));
		}else{
			preferences.putLong(key, value);
		}
		// This setter flushes on every call.
		preferences.flush();
	}
	
	public static void putString(Preferences preferences, String key, String value, boolean isFlush){
		if(GameConfig.encryptPreferences){
			// value + "" turns a null value into the text "null" before encrypting.
			preferences.putString(key, EncryptUtils.encrypt(value + ""));
		}else{
			preferences.putString(key, value);
		}
		if(isFlush) {preferences.flush();}
	}
	
	public static void putBoolean(Preferences preferences, String key, boolean value, boolean isFlush){
		if(GameConfig.encryptPreferences){
			preferences.putString(key, EncryptUtils.encrypt(value + ""));
		}else{
			preferences.putBoolean(key, value);
		}
		if(isFlush) {preferences.flush();}
	}
	
	public static boolean getBoolean(Preferences preferences, String key, boolean defValue){
		if(GameConfig.encryptPreferences){
			String value = preferences.getString(key);
			// Boolean.valueOf gives false for any decrypted text other than "true", in any letter
			// case.
			return (value != null && !"".equals(value)) ? Boolean.valueOf(EncryptUtils.decrypt(value)) : defValue;
		}else{
			return preferences.getBoolean(key, defValue);
		}
	}
	
	public static Long getLong(Preferences preferences, String key){
		if(GameConfig.encryptPreferences){
			String value = preferences.getString(key);
			return (value != null && !"".equals(value)) ? Long.parseLong(EncryptUtils.decrypt(value)) : Long.valueOf(0L);
		}else{
			return preferences.getLong(key, 0);
		}
	}
	
	public static String getString(Preferences preferences, String key){
		if(GameConfig.encryptPreferences){
			String value = preferences.getString(key);
			// Returns null when nothing is stored, the same as the plain branch's default.
			return (value != null && !"".equals(value)) ? EncryptUtils.decrypt(value) : null;
		}else{
			return preferences.getString(key, null);
		}
	}

}
