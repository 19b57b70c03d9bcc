/*
 * Callback that receives a new width and height after a size change.
 */
package app.auth;

/**
 * 大小变化对象监听
 * */
public interface SizeListener {

	void onSizeChanged(final int width, final int height);
}
