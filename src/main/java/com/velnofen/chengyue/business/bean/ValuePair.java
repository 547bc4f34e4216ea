/*
 * Pair of two values of independent types, fixed at construction and exposed only through getFirst
 * and getSecond.
 */
package com.velnofen.chengyue.business.bean;

public class ValuePair<T, K> {
    private T first;
    private K second;

    public ValuePair(T t, K k) {
        first = t;
        second = k;
    }

    public T getFirst() {
        return first;
    }

    public K getSecond() {
        return second;
    }
}
