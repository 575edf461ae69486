/*
 * Holds a single int, scalar, which reads zero until set.
 */
package com.rennerix.client_v1.new_bean;

public class ResetBean {
    private int scalar;

    public int getScalar() {
        return scalar;
    }

    public void setScalar(int scalar) {
        this.scalar = scalar;
    }
}
