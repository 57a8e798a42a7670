/*
 * Goal and task completion live only in memory. saveGameData discards its input and getGameData
 * returns a new empty map each time, so nothing outlives this object. Completed goals form one
 * set, and completed tasks form one set per goal id. The getters copy into new Arrays, so callers
 * may change the result without touching stored state. Order follows HashSet iteration, not
 * completion order.
 */
package com.obnomex.mobile.meow.integration.desktop;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.obnomex.mobile.meow.integration.PersistenceAdapter;

import java.util.HashSet;
import java.util.Set;

public class DesktopPersistenceAdapter implements PersistenceAdapter {
	private Set<String> completedGoals = new HashSet<String>();
	/**
	 * Maps a goal id to its completed task ids. A goal with no completed task has no entry until
	 * completeTask adds one.
	 */
	private ObjectMap<String, Set<String>> completedTasks = new ObjectMap<String, Set<String>>();
	
	@Override
	public void saveGameData(String key, String value) { }
	
	@Override
	public ObjectMap<String, String> getGameData() {
		return new ObjectMap<String, String>();
	}

	@Override
	public void clear() {
		completedGoals.clear();
		completedTasks.clear();
	}
	
	@Override
	public Array<String> getCompletedGoals() {
		Array<String> result = new Array<String>();
		for (String goalId : this.completedGoals) {
			result.add(goalId);
		}
		return result;
	}
	
	@Override
	public void completeGoal(String goalId) {
		this.completedGoals.add(goalId);
	}

	@Override
	public Array<String> getCompletedTasks(String goalId) {
		Array<String> result = new Array<String>();
		Set<String> completedTasksSet = this.completedTasks.get(goalId);
		// An unknown goal returns an empty Array, never null.
		if (completedTasksSet != null) {
			for (String taskId : completedTasksSet) {
				result.add(taskId);
			}
		}
		return result;
	}
	
	@Override
	public void completeTask(String goalId, String taskId) {
		// The per-goal set is created on the first task. A repeated task is kept only once.
		Set<String> completedTasksSet = this.completedTasks.get(goalId);
		if (completedTasksSet == null) {
			completedTasksSet = new HashSet<String>();
			this.completedTasks.put(goalId, completedTasksSet);
		}
		completedTasksSet.add(taskId);
	}

}
