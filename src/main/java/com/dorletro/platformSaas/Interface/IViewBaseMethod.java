/*
 * Declares only the constant dd, which is implicitly public static final and true.
 */
package com.dorletro.platformSaas.Interface;

public interface IViewBaseMethod {
    boolean dd = true;
}
