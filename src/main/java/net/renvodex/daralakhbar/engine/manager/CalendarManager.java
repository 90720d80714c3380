/*
 * Declares an empty manager class with no fields, methods or state.
 */
package net.renvodex.daralakhbar.engine.manager;

public class CalendarManager {


}
