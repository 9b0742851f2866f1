/*
 * Declares an empty class with no fields or methods.
 */
package com.dorletro.home.presenter;

public class LoginDirectUtil {
}
