/*
 * Has no fields or methods; an instance conveys only its type.
 */
package com.dorletro.bean;

public class LoginSuccessEvent {
}
