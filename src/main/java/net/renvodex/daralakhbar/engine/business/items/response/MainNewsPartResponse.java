/*
 * Names one main-screen news part, gives its integer type and holds its content as a
 * PartItemsResponse; only items has a setter.
 */
package net.renvodex.daralakhbar.engine.business.items.response;

public class MainNewsPartResponse {
	private String part_name;
	private int part_type;
	private  PartItemsResponse items;
	public String getPart_name() {
		return part_name;
	}
	public int getPart_type() {
		return part_type;
	}
	public PartItemsResponse getItems() {
		return items;
	}

	public void setItems(PartItemsResponse items) {
		this.items = items;
	}

}
