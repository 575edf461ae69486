/*
 * Carries a single flag telling whether a binding exists, as the field's comment describes.
 */
package com.rennerix.client_v1.new_bean;

public class BindRes {
    //是否绑定{binded :[true,false]}
    private boolean binded;

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }
}
