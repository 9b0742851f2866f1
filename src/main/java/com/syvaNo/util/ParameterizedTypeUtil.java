/*
 * Walks up the class chain to recover a type argument that reflection keeps only in generic
 * superclass declarations.
 */
package com.syvaNo.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a type argument that a subclass gave to a generic superclass.
 */
public class ParameterizedTypeUtil {

    private ParameterizedTypeUtil() {
    }

    /**
     * 从 clazz 向上找到直接继承 genericClass 的那一层，返回它给 genericClass 的第 index 个类型参数；
     * 没有具体类型参数时返回 Object.class
     */
    public static Type getParameterizedType(Class<?> clazz, Class<?> genericClass, int index) {
        Class<?> current = clazz;
        // Example: with class A extends Base<String> and class B extends A, starting from B the
        // first superclass found is A, which is not parameterized. A's superclass is Base<String>,
        // so index 0 gives String.class.
        while (current != null && current != Object.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == genericClass) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                // An index out of range gives Object.class. The argument returned may itself be a
                // TypeVariable when the subclass is still generic.
                return index < args.length ? args[index] : Object.class;
            }
            current = current.getSuperclass();
        }
        return Object.class;
    }
}
