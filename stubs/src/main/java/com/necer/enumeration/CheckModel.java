// Stand-in for NCalendar's CheckModel: how dates get checked. SINGLE_DEFAULT_CHECKED keeps one
// date checked and checks a default date of each page turned to; SINGLE_DEFAULT_UNCHECKED checks
// only the date clicked.
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_CHECKED,
    SINGLE_DEFAULT_UNCHECKED
}
