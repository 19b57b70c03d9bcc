package app.reactive;

/**
 * 观察者和被观察者之间的桥梁
 */
public interface Subscription {

    /**
     * 请求下发指定个数的数据
     */
    void request(long n);

    /**
     * 取消订阅
     */
    void cancel();
}
