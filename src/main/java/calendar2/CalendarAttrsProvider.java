package calendar2;

import attrs.CalendarAttrs;

/**
 * Lets callers read CalendarAttrs through a single getter.
 */
public interface CalendarAttrsProvider {

    CalendarAttrs getAttrs();

}
