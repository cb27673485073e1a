/*
 * Plays sounds and looping background music fetched from ResourceManager by name, following on/off
 * switches kept in Preferences. The static block reads both switches when the class is first used,
 * so Gdx.app must exist by then. currentMusic, musicVolume and musicPaused track the single
 * current track, and the four music methods update them together.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorrolix.common.GameConfig;

/**
  * 声音管理类
  */
public final class SoundManager {
    
	public static boolean soundEnabled=true;
	public static boolean musicEnabled=true;
	private static String currentMusic=null;
	private static float musicVolume=1F;
	private static boolean musicPaused=false;
	
	private static Preferences settings;
	
	static{
		//记录一些玩家设置
		settings=Gdx.app.getPreferences(GameConfig.gameName+"_gameSetting");
		soundEnabled=PreferencesUtils.getBoolean(settings, GameConfig.soundKey,true);
		musicEnabled=PreferencesUtils.getBoolean(settings, GameConfig.musicKey,true);
	}
	
	/**
	 * 播放声音
	 * @param soundName
	 */
	public static void playSound(String soundName){
		if(!soundEnabled){
			return;
		}
		// The sound must already be loaded; a null result is skipped without error.
		Sound sound=ResourceManager.getInstance().get(soundName, Sound.class);
		if(sound!=null){
			sound.play(1F);
		}
	}
	
	/**
	 * 播放背景音乐(如果之前没播放过,则播放;如果之前播放的和现在的不同,则播放现在的)
	 * @param musicName
	 */
	public static void playMusic(String musicName,float volume){
		if(!musicEnabled){return;}
		// The same track at the same volume and not paused is treated as already playing and left
		// alone; a different volume restarts it.
		if(currentMusic!=null&&currentMusic.equals(musicName)&&volume==musicVolume&&!musicPaused){
			return;
		}
		// Stopping first means only one track plays at a time.
		stopMusic();
		Music music=ResourceManager.getInstance().get(musicName, Music.class);
		if(music!=null){
			music.setVolume(volume);
			music.setLooping(true);
			music.play();
			currentMusic=musicName;
			musicVolume=volume;
			musicPaused=false;
		}
	}
	
	public static void stopMusic(){
		if(currentMusic!=null){
			Music music=ResourceManager.getInstance().get(currentMusic, Music.class);
			if(music!=null){
				music.stop();
				// State is reset only when the track is found, so a track that is no longer loaded
				// leaves currentMusic set.
				currentMusic=null;
				musicVolume=1F;
				musicPaused=false;
			}
		}
	}
	
	public static void pauseMusic(){
		if(currentMusic!=null){
			Music music=ResourceManager.getInstance().get(currentMusic, Music.class);
			if(music!=null){
				music.pause();
				musicPaused=true;
			}
		}
	}
	
	public static void resumeMusic(){
		if(currentMusic!=null){
			// Because musicPaused is true, playMusic skips its early return, stops the track and
			// plays it again at the stored volume.
			playMusic(currentMusic, musicVolume);
		}
	}
	
	public static void enableSound(){
		// Writes through PreferencesUtils with a flush so the choice persists; these flags only
		// affect later play calls.
		PreferencesUtils.putBoolean(settings, GameConfig.soundKey, true, true);
		soundEnabled=true;
	}

	public static void disableSound(){
		PreferencesUtils.putBoolean(settings, GameConfig.soundKey, false, true);
		soundEnabled=false;
	}
	
	public static void enableMusic(){
		PreferencesUtils.putBoolean(settings, GameConfig.musicKey, true, true);
		musicEnabled=true;
	}

	public static void disableMusic(){
		PreferencesUtils.putBoolean(settings, GameConfig.musicKey, false, true);
		musicEnabled=false;
	}
}
