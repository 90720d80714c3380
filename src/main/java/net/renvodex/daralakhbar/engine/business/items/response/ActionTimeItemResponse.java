/*
 * Groups a list of ActionItemResponse objects under one integer action time, so callers read
 * actions time by time rather than as one flat list.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.ArrayList;

public class ActionTimeItemResponse {
	private int ActionTime;
	private ArrayList<ActionItemResponse> actions;

	public int getActionTime() {
		return ActionTime;
	}

	public void setActionTime(int actionTime) {
		ActionTime = actionTime;
	}

	public ArrayList<ActionItemResponse> getActions() {
		return actions;
	}

	public void setActions(ArrayList<ActionItemResponse> actions) {
		this.actions = actions;
	}

}
