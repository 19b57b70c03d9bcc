package app.reactive;

/**
 * 订阅者的契约接口
 */
public interface Subscriber<T> {

    /**
     * 接收订阅
     */
    void onSubscribe(Subscription subscription);

    /**
     * 处理下发的数据
     */
    void onNext(T t);

    /**
     * 处理错误
     */
    void onError(Throwable t);

    /**
     * 订阅完成
     */
    void onComplete();
}
