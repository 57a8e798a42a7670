/*
 * Stores the game's data on Android by opening a new DAO for every call, doing one read or write,
 * and closing it before returning, so no handle is held between calls. Game data is a string map
 * keyed by type, goals are ids, and tasks are ids grouped by goal id; clear empties all three
 * stores.
 */
package com.obnomex.mobile.meow.integration;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.obnomex.mobile.meow.persistence.CompletedGoalsDAO;
import com.obnomex.mobile.meow.persistence.CompletedTasksDAO;
import com.obnomex.mobile.meow.persistence.GameDataDAO;

public class AndroidPersistenceAdapter implements PersistenceAdapter {

	private Context context;

	/**
	 * The context is kept for the adapter's lifetime and handed to each DAO.
	 */
	public AndroidPersistenceAdapter(Context applicationContext) {

		this.context = applicationContext;
	}

	@Override
	public ObjectMap<String, String> getGameData() {

		GameDataDAO gameDataDAO = new GameDataDAO(context);
		ObjectMap<String, String> gameData = gameDataDAO.getGameData();
		// The map is read before close and returned after it.
		gameDataDAO.close();
		return gameData;
	}

	@Override
	public void saveGameData(String type, String value) {

		GameDataDAO gameDataDAO = new GameDataDAO(context);
		gameDataDAO.insertOrUpdate(type, value);
		gameDataDAO.close();
	}

	@Override
	public void clear() {

		// The stores are cleared one after another; if one clear throws, the stores after it keep
		// their rows.
		GameDataDAO gameDataDAO = new GameDataDAO(context);
		gameDataDAO.clear();
		gameDataDAO.close();

		CompletedGoalsDAO completedGoalsDAO = new CompletedGoalsDAO(context);
		completedGoalsDAO.clear();
		completedGoalsDAO.close();

		CompletedTasksDAO completedTasksDAO = new CompletedTasksDAO(context);
		completedTasksDAO.clear();
		completedTasksDAO.close();
	}

	@Override
	public Array<String> getCompletedGoals() {

		CompletedGoalsDAO completedGoalsDAO = new CompletedGoalsDAO(context);
		Array<String> completedGoals = completedGoalsDAO.getCompletedGoals();
		completedGoalsDAO.close();
		return completedGoals;
	}

	@Override
	public void completeGoal(String id) {

		CompletedGoalsDAO completedGoalsDAO = new CompletedGoalsDAO(context);
		completedGoalsDAO.insert(id);
		completedGoalsDAO.close();
	}

	@Override
	public Array<String> getCompletedTasks(String goalId) {

		CompletedTasksDAO completedTasksDAO = new CompletedTasksDAO(context);
		Array<String> completedTasks = completedTasksDAO.getCompletedTasks(goalId);
		completedTasksDAO.close();
		return completedTasks;
	}

	@Override
	public void completeTask(String goalId, String taskId) {

		CompletedTasksDAO completedTasksDAO = new CompletedTasksDAO(context);
		completedTasksDAO.insert(goalId, taskId);
		completedTasksDAO.close();
	}
}
