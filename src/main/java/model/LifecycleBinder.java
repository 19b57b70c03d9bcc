package model;

/**
 * The model half of a bp presenter: presenters create one with themselves and only go to the
 * server while it is set (a presenter whose model is null does nothing).
 */
public class LifecycleBinder {
}
