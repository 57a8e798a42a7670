package com.obnomex.mobile.meow;

import com.obnomex.mobile.meow.assets.RunnerAssets;
import com.obnomex.mobile.meow.entities.GameData;

import java.lang.reflect.Field;

/** Reads and sets the game's private fields, for tests that check what a screen holds. */
public final class Peek {

	private Peek() {
	}

	/** Forgets the game's singletons, so that another test method in the class starts a fresh game. */
	public static void forgetGame() {
		set(RunnerAssets.class, "assets", null);
		set(GameData.class, "gameData", null);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			return (T) find(owner instanceof Class ? (Class<?>) owner : owner.getClass(), name).get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			find(owner instanceof Class ? (Class<?>) owner : owner.getClass(), name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field find(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// In a superclass.
			}
		}
		throw new IllegalArgumentException(name);
	}
}
