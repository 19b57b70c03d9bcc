package app.transcode;

import resource.DataSource;

import app.image.Options;

/**
 * 提供编码当前数据模型重新编码的功能。
 *
 * @param <Z> 需要编码的数据类型
 * @param <R> 编码后资源的类型
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * 将类型为Z的数据编码为类型为R的Resource
     *
     * @param toTranscode 需要编码的数据
     * @param options     编码选项
     */
    public DataSource<R> transcode(DataSource<Z> toTranscode,Options options);
}
