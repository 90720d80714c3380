/*
 * Holds the main screen's list of MainNewsPartResponse parts, readable through getHomePart, with
 * no setter declared.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

import java.util.List;

public class MainNewsScreenResponse {

	private List<MainNewsPartResponse> HomeParts;

	public List<MainNewsPartResponse> getHomePart() {
		return HomeParts;
	}

}
