/*
 * Captures a generic type, either from an anonymous subclass's type argument or from a given Type.
 * It canonicalises the type with Gson's internal type utilities and caches its raw class and hash.
 * Equality compares canonical types, so tokens built either way for the same parameterised type
 * are equal.
 */
package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 捕获和保留通用类型信息。
 *
 * @param <T> the type to capture
 */
public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    public TypeToken() {
        // For new TypeToken<List<String>>() {} the superclass is TypeToken<List<String>>, so
        // argument 0 is List<String> and rawType is List.
        Type clazz = getClass().getGenericSuperclass();
        if (clazz instanceof Class)     // TypeToken 没有被子类化
            throw new RuntimeException("Missing type parameter.");

        ParameterizedType parentType = (ParameterizedType) clazz;

        type = com.google.gson.internal.$Gson$Types.canonicalize(parentType.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(type);
        hash = type.hashCode();
    }

    public TypeToken(Type type) {
        type.getClass();  // 模拟空值检查
        this.type = com.google.gson.internal.$Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof TypeToken<?>)
                && com.google.gson.internal.$Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(type);
    }
}
