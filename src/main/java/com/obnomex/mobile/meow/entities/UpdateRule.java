/*
 * Condition GameData.put checks before it stores and persists a value.
 */
package com.obnomex.mobile.meow.entities;

public interface UpdateRule {
	public boolean execute();
}
