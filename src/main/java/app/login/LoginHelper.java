/*
 * Holds a lazily created LoginHelper singleton that the login callbacks share.
 */
package app.login;

/*
* 专门给Login做的辅助方法
* */
public final class LoginHelper {

    //用户登录的辅助方法单例
    public static LoginHelper instance = null;

    public static LoginHelper getInstance() {
        // The first call creates the instance and later calls return it, unless something
        // reassigns the public field.
        if (instance == null)
            instance = new LoginHelper();
        return instance;
    }
}
