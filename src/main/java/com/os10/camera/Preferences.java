/*
 * Reads and writes the app's settings as key/value pairs in one private SharedPreferences file,
 * with a save method and a getter for each of seven settings. Each save calls commit, which writes
 * synchronously on the calling thread, so a later getter sees the new value. When a key is absent
 * the getters fall back to defaults: false for flags, "" for the photo path, 0 for the timer and 4
 * for the photo size.
 */
package com.os10.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	
	/**
	 * The position is a row index; SizeListAdapter compares it with each row's position to choose
	 * the highlight.
	 */
	public static void savePhotoSize(Context context,int position)
	{
		// Every method shares this file name, so each key must stay unique across all of them.
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("photo_size", position);
		// The boolean returned by commit is not checked, so a failed disk write goes unreported.
		editor.commit();
	}
	public static void savePhotoPath(Context context,String path)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Each call replaces the previous value, so only the latest saved photo's path is kept.
		editor.putString("pathPhoto", path);
		editor.commit();
	}
	
	public static void saveRateApp(Context context,boolean rateapp)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("rateapp", rateapp);
		editor.commit();
	}
	public static void saveTimeCam(Context context,int time)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored exactly as given, with no range check.
		editor.putInt("time_cam", time);
		editor.commit();
	}
	public static void saveTouchTakeCamera(Context context,boolean istake)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("touch_take_camera", istake);
		editor.commit();
	}
	public static void saveSoundTakeCamera(Context context,boolean issound)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sound_take_camera", issound);
		editor.commit();
	}

	
	public static void saveLocation(Context context,boolean islocation)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("location", islocation);
		editor.commit();
	}

	public static boolean isRateApp(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getBoolean("rateapp", false);
	}
	public static String getPhotoPath(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		// Returns "" until a photo has been saved, so callers must check for empty before using
		// the value as a path.
		return settings.getString("pathPhoto", "");
	}

	public static boolean isTouchTakeCamera(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getBoolean("touch_take_camera", false);
	}
	public static boolean isSoundTakeCamera(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getBoolean("sound_take_camera", false);
	}
	
	public static boolean isLocation(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getBoolean("location", false);
	}
	/**
	 * Defaults to 4, the label marked (Default), when nothing has been stored yet.
	 */
	public static int getPhotoSize(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getInt("photo_size", 4);
	}
	public static int getTimeCam(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		// Returns 0 when no timer value has been stored.
		return settings.getInt("time_cam", 0);
	}
	
	
}
