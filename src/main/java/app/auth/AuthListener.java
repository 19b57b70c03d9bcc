package app.auth;

/**
 * Marks a holder of an authentication follow-up (e.g. app.ui.listener.AuthActionCallback, which
 * keeps the settings screen and the action to run). It declares no calls of its own.
 */
public interface AuthListener {
}
