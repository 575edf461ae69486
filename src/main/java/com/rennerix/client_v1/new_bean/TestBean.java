/*
 * Declares an empty class with no fields or methods.
 */
package com.rennerix.client_v1.new_bean;

public class TestBean {
}
