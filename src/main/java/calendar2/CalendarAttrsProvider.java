/*
 * Contract for any object that can hand out a calendar's Attrs.
 */
package calendar2;

import com.necer.utils.Attrs;

public interface CalendarAttrsProvider {

    Attrs getAttrs();

}
