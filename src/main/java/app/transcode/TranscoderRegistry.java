/*
 * Checks whether a data class can be turned into a resource class, using a list of Entry2 triples
 * of data class, resource class and transcoder.
 */
package app.transcode;

import java.util.ArrayList;

/**
 * 保存 {@link ResourceTranscoder} 条目并查询能够实现指定转换的目标类型
 */
public final class TranscoderRegistry {
    public final ArrayList<Entry2<?, ?>> entries = new ArrayList<>();

    /**
     * 返回能够完成从 dataClass 到 resourceClass 转换的目标类型列表
     */

    public synchronized <Z, R> ArrayList<Class<R>> getTranscoders(Class<Z> dataClass, Class<R> resourceClass) {
        ArrayList<Class<R>> transcoders = new ArrayList<>();
        // A data class that is the resource class, or a subtype of it, gives a one-element list.
        // Otherwise resourceClass is added once per matching entry, so two Bitmap-to-byte[]
        // entries give [byte[], byte[]], and no match gives an empty list.
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcoders.add(resourceClass);
            return transcoders;
        }

        for (Entry2<?, ?> entry : entries) {
            if (entry.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resourceClass)) {
                transcoders.add(resourceClass);
            }
        }

        return transcoders;
    }

    public static final class Entry2<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry2(Class<Z> dataClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }
}
