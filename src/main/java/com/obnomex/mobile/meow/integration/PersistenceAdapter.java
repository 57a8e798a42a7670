/*
 * Defines game storage: string key-value game data, completed goal ids, completed task ids per
 * goal, and a reset that clears everything.
 */
package com.obnomex.mobile.meow.integration;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public interface PersistenceAdapter {

	ObjectMap<String, String> getGameData();
	void clear();
	
	void saveGameData(String type, String value);
	
	Array<String> getCompletedGoals();
	void completeGoal(String goalId);
	
	Array<String> getCompletedTasks(String goalId);
	void completeTask(String goalId, String taskId);
}
